/*
 * Holds a Gson-parsed channel listing: the Channel list, the caller's UserCoin, and the JSON
 * "limit" value read into limitStatus.
 */
package app.model2

import ralrira.data.remote.responses.Channel
import com.google.gson.annotations.SerializedName as c_2

data class GetChannelsData(
    @c_2("data") val data: List<Channel>,
    @c_2("user") val user: UserCoin,
    @c_2("limit") val limitStatus : String
){
    override fun toString(): String {
        return "GetChannelsData(data=$data, user=$user, limitStatus=$limitStatus)"
    }
}
