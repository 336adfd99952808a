/*
 * Plain holder for a post to view, with no SerializedName keys on its fields.
 */
package app.model2

data class PostToView(
    val count: Int,
    val messageIds: List<Int>,
    val postId: Int,
    val username: String,
    val post_Id: String,
)
