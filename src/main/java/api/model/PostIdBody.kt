/*
 * Wraps one PostIdData; with no annotation, Gson names the JSON key after the field, data.
 */
package api.model

data class PostIdBody(
        val data: PostIdData
)
