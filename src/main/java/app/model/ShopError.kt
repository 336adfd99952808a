package app.model

/** Why the coin shop cannot show its bundles; the shop screen picks its error view by it. */
enum class ShopError {
    CLONED_APP,
    NO_COIN_BUNDLE,
    CONNECTION,
    NO_GOOGLE_PLAY,
    NOT_SIGNED_IN,
}
