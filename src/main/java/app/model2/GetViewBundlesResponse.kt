/*
 * Envelope around GetViewBundlesData; its keys match the property names, with "methode" spelled as
 * written.
 */
package app.model2

data class GetViewBundlesResponse(
    val code: Int,
    val `data`: GetViewBundlesData,
    val message: String?,
    val methode: Int,
    val status: String
)
