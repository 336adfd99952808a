/*
 * With no annotations, Gson reads the keys "data" and "user" by property name.
 */
package app.model2

data class GetViewBundlesData(
    val `data`: List<Bundle2>,
    val user: UserCoin
)
