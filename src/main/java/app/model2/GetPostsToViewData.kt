/*
 * Payload with no SerializedName annotations that pairs posts to view with the user's UserCoin.
 */
package app.model2

data class GetPostsToViewData(
    val data: List<PostToView>,
    val user: UserCoin
)
