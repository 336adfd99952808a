/*
 * Wraps OrderViewByCoinData under "data"; unlike its neighbours it has no SerializedKey
 * annotation.
 */
package api.model

data class OrderViewByCoinBody(
    val data: OrderViewByCoinData
)
