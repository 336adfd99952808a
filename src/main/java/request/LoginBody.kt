package request

import api.model.LoginBodyData
import com.google.gson.annotations.SerializedName

/** m1/auth/login: e-mail and password. */
data class LoginBody(
    @SerializedName("data") val data: LoginBodyData,
)

/** joinappchannel: the app channel the user joined, by username. */
typealias JoinAppChannelBody = api.model.JoinChannelRequest

/** m1/purchase/Crypto/getmember's body under the package ApiService imports it from. */
typealias SendCryptoMemberPurchaseBody = api.model.SendCryptoMemberTokenBody

typealias JoinChannelRequest = api.model.JoinChannelRequest

typealias UsernameRequest = api.model.UsernameRequest
