package recentorders

/** One row of recent_orders_tbl: a chat an order was placed for. */
data class RecentOrder(
    val index: Int,
    val chatUsername: String,
    val chatTitle: String,
    val chatId: Long,
)
