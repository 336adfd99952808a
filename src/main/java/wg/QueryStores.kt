package wg

/** The last search query the channel member-orders list loaded. */
object MemberQueryStore {
    @Volatile
    private var query: String? = null

    @JvmStatic
    fun get(): String? = query

    @JvmStatic
    fun set(value: String) {
        query = value
    }
}

/** The last order-by type the channel view-orders list loaded. */
object ViewOrderStore {
    @Volatile
    private var query: Any? = null

    @JvmStatic
    fun get(): Any? = query

    @JvmStatic
    fun set(value: Any?) {
        query = value
    }
}
