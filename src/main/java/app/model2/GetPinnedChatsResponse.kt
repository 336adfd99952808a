/*
 * Gson matches the JSON keys to these property names as written, including methode.
 */
package app.model2

data class GetPinnedChatsResponse(
    val code: Int,
    val data: GetPinnedChatsData,
    val message: String?,
    val methode: Int,
    val status: String
)
