/*
 * One page of join entries from the server, together with the user's coin record and paging
 * fields.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetUserJoinsResponseData(

    @SerializedName("data")
    val data: List<GetUserJoinsResponseDataData>,
    @SerializedName("user")
    val user: UserCoin,

    @SerializedName("limit")
    val limit:Int,

    @SerializedName("isLastPage")
    val isLastPage:Boolean
)
