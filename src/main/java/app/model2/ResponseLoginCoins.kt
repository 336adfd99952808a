/*
 * Holds a single integer coins value and no other fields.
 */
package app.model2

data class ResponseLoginCoins(
    val coins: Int
)
