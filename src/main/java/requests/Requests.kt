package requests

/** Request bodies under the package some view models import them from. */
typealias LoginBody = request.LoginBody

typealias LoginRequest = request.LoginBody

typealias SendCryptoPurchaseTokenBody = api.model.SendCryptoMemberTokenBody

typealias SendCryptoPurchaseTokenData = api.model.SendCryptoMemberTokenData

typealias SendCryptoPurchaseBody = api.model.SendCryptoMemberTokenBody

typealias SendCryptoPurchaseData = api.model.SendCryptoMemberTokenData
