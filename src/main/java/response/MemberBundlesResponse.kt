package response

/** m1/getmembers' answer under the package ApiService imports it from. */
typealias MemberBundlesResponse = ralrira.data.remote.responses.MemberBundlesResponse

/** m1/auth/addPhonenumber's answer under the package ApiService imports it from. */
typealias RegisterSendPhoneResponse = app.model2.RegisterSendPhoneResponse
