/*
 * Holds one post_Id string and has no explicit serialized-name annotation, unlike its sibling
 * models.
 */
package api.model

data class PostIdData(
    val post_Id: String
)
