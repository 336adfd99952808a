package app.ui.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Space around the items of a list, in px. Along the list's direction, [spacing] goes between
 * items, [spacingTop] (plus [edgeSpacing]) before the first item and [spacingBottom] (plus
 * [edgeSpacing]) after the last; [spacingStart]/[spacingEnd] are added before and after every
 * item. Across it, a vertical list insets every item by [horizontalPadding] (unless
 * [verticalOnly]) and a horizontal one by [verticalPadding]. Items whose view type is in
 * [excludedViewTypes] get no space.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    context: Context? = null,
    private val spacingTop: Int = 0,
    private val spacingBottom: Int = 0,
    private val verticalOnly: Boolean = false,
    private val excludedViewTypes: List<Int> = emptyList(),
    private val spacing: Int = 0,
    private val horizontalPadding: Int = 0,
    private val spacingStart: Int = 0,
    private val spacingEnd: Int = 0,
    private val edgeSpacing: Int = 0,
    private val verticalPadding: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * The form Java callers use: eight sizes, a mask of the ones left at their default (0) and an
     * unused marker.
     */
    constructor(
        spacing: Int, spacingTop: Int, spacingBottom: Int, spacingStart: Int, spacingEnd: Int,
        horizontalPadding: Int, edgeSpacing: Int, verticalPadding: Int,
        mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        null,
        if (mask and 2 != 0) 0 else spacingTop,
        if (mask and 4 != 0) 0 else spacingBottom,
        false,
        emptyList(),
        if (mask and 1 != 0) 0 else spacing,
        if (mask and 32 != 0) 0 else horizontalPadding,
        if (mask and 8 != 0) 0 else spacingStart,
        if (mask and 16 != 0) 0 else spacingEnd,
        if (mask and 64 != 0) 0 else edgeSpacing,
        if (mask and 128 != 0) 0 else verticalPadding,
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter
        if (adapter != null && adapter.getItemViewType(position) in excludedViewTypes) return
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1
        val before = spacingStart + if (isFirst) spacingTop + edgeSpacing else spacing
        val after = spacingEnd + if (isLast) spacingBottom + edgeSpacing else 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            outRect.set(if (rtl) after else before, verticalPadding, if (rtl) before else after, verticalPadding)
        } else {
            val side = if (verticalOnly) 0 else horizontalPadding
            outRect.set(side, before, side, after)
        }
    }
}
