/*
 * Bundles refresh, prepend and append load states with source and optional mediator states.
 */
package app.paging

import androidx.paging.LoadState as j_2
import androidx.paging.LoadStates as l_2

data class CombinedLoadStates(
    val refresh: j_2,
    val prepend: j_2,
    val append: j_2,
    val source: l_2,
    val mediator: l_2?
)
