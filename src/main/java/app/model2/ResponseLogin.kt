/*
 * Reply holding a code, LoginResponse data, a message of any type, methode and status.
 */
package app.model2

data class ResponseLogin(
    val code: Int,
    val data: LoginResponse,
    val message: Any,
    val methode: Int,
    val status: String
)
