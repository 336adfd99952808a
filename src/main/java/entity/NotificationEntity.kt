package entity

/** One row of notification_tbl: a notice or push shown in the inbox. */
data class NotificationEntity(
    val title: String?,
    val exp: String,
    val shouldShow: Boolean = false,
    val destination: String = "",
    val isSeenBefore: Boolean = false,
    val id: Int = 0,
)
