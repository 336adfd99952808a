package entities

/** One row of transfers_history_tbl: an address coins were sent to, and how often. */
data class TransferHistory(
    val number: String,
    val repeat: Int,
    val id: Int = 0,
)
