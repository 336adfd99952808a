/*
 * Asks the join view model to fetch its channels again, passing true, and suspends until that call
 * returns.
 */
package ralrira.viewModels

internal suspend fun refreshChannelsAfterCountdown(
    model: JoinViewModel,
) {
    model.getChannels(true)
}
