/*
 * Data part of the feedback check reply, holding only the user's coin record.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CheckFeedbackResponseData(

    @SerializedName("user")
    val user: UserCoin
)
