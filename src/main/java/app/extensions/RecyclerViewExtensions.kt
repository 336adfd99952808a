/*
 * Shortcuts on RecyclerView that assume a DefaultItemAnimator and a LinearLayoutManager; any other
 * type makes the cast throw.
 */
package app.extensions

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.disableItemAnimations() = (itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
fun RecyclerView.getFirstVisibleItemPosition() =
    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
