package app.model2

/**
 * One post count of the view-bundle list (view/getviews): the bundles sold for posts of that
 * count, for money ([purchase]) and for coins ([coin]). Every field has a default, so Gson fills
 * what the server leaves out.
 */
data class Bundle2(
    val count_post: Int = 0,
    val purchase: List<ViewBundle> = emptyList(),
    val coin: List<ViewBundle> = emptyList(),
)
