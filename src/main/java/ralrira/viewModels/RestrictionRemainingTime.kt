/*
 * Pairs a join status with a remaining time value, in that order.
 */
package ralrira.viewModels

import app.analytics.JoinStatus

internal fun collectWithRemainingTime(
    state: JoinStatus,
    remainingTime: Long,
): Pair<JoinStatus, Long> =
    state to remainingTime
