/*
 * Pairs LoginData with ResponseLoginCoins; with no annotations, the JSON keys match the property
 * names.
 */
package app.model2

data class LoginResponse(
    val data: LoginData,
    val user: ResponseLoginCoins
) {
    override fun toString(): String = "ResponseLoginData(data=$data, user=$user)"
}
