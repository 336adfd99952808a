/*
 * Response envelope for posts to view, with code, status, methode, a nullable message and the
 * payload.
 */
package app.model2

data class GetPostsToViewResponse(
    val code: Int,
    val data: GetPostsToViewData,
    val message: String?,
    val methode: Int,
    val status: String
)
