/*
 * Nests a GmailLoginResponseDataData object under key data beside a UserCoin under key user.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GmailLoginResponseData(
    @c_2("data")
    val `data`: GmailLoginResponseDataData,
    @c_2("user")
    val user: UserCoin
)
