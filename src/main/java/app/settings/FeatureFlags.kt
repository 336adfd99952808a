package app.settings

/**
 * Whether the app notice has been shown in this process: MainFragment sets it when it opens the
 * notice, and LaunchViewModel then leaves later notices alone.
 */
object FeatureFlags {
    @Volatile
    private var shown = false

    @JvmStatic
    val flag: Boolean
        get() = shown

    @JvmStatic
    fun setFlag(value: Boolean) {
        shown = value
    }
}
