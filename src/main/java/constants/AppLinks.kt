package constants

/** Outside links the app opens. */
object AppLinks {
    const val supportTelegram = "tg://resolve?domain=ralrira_support"
}
