/*
 * Login result holding an active flag, a token and an optional picture.
 */
package app.model2

data class LoginData(
    val active: Boolean,
    val token: String,
    val picture: String?,
)
