package notifications

/** notification_tbl's row under the package the notification screens import. */
typealias NotificationEntity = entity.NotificationEntity
