/*
 * Lays out the accounts screen by hand. A list of accounts fills everything above a 96dp footer, a
 * progress bar sits in the centre, and the footer holds half-width buttons with a reward badge
 * over the add button. onMeasure sizes every child from the incoming width and height and also
 * sets the footer band's rectangle. onLayout places the children from their measured sizes, and
 * dispatchDraw uses the rectangle, so measuring has to come first. The stop button gets the same
 * frame as the auto-join button and starts hidden.
 */
package ralrira.ui.layouts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.convertToPersianDigits
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setFont
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.locale.LocaleUtils
import app.locale.exactlySpec
import app.locale.layoutRtlAware
import app.locale.unspecifiedSpec
import app.ui.FilledBigButton
import app.ui.GradientLabelView
import com.google.android.material.button.MaterialButton
import gram.members.android.R
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.Metrics

// The measure specs in the property form this file uses.
private val Int.exactlySpec: Int get() = exactlySpec()
private val unspecifiedSpec: Int get() = unspecifiedSpec()

class TelegramAccountsLayout(context: Context) : ViewGroup(context) {
    // The list gets no overscroll glow, a fixed size and no item animator, so item changes apply
    // at once without animation.
    val rv = RecyclerView(context).apply {
        id = R.id.rvTelegramAccounts
        layoutManager = LinearLayoutManager(context)
        overScrollMode = OVER_SCROLL_NEVER
        setHasFixedSize(true)
        itemAnimator = null
        // clipToPadding false with a 16dp bottom padding lets items scroll through the padding,
        // while the last item comes to rest 16dp above the list's bottom edge.
        clipToPadding = false
        setPadding(0, 0, 0, Metrics.dpToPxInt(16))
    }
    // Starts visible, so the spinner shows until other code hides it.
    val pb = ProgressBar(context).apply {
        visibility = VISIBLE
    }
    val bAdd = MaterialButton(context, null, R.attr.outlinedButtonBig).apply {
        cornerRadius = Metrics.dpToPxInt(24)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = Metrics.dpToPxInt(8)
        setTextSizeSp(16)
        setFont(R.font.font_medium)
        setIconResource(R.drawable.ic_telegram_logo)
        setDrawableTint(R.attr.colorPrimary)
        setText(R.string.add_account)
    }
    val tvReward = GradientLabelView(context, "#FFC235", "#FFE4A3").apply {
        val tv = this.tv
        tv.run {
            setFont(R.font.font_bold)
            setTextSizeSp(12)
            setTextColor(Color.BLACK)
            compoundDrawablePadding = Metrics.dpToPxInt(2)

            // In a Persian locale, only the digits of the stored reward are kept, a plus sign
            // follows them, they are turned into Persian digits, and the coin icon goes on the
            // left. For example, a reward of +50 becomes 50+ before conversion. Other locales show
            // the stored text unchanged, with the icon on the right.
            val reward = PreferencesRepo.getInstance(-1).addTelegramAccountReward
            if (LocaleUtils.isPersianLocale()) {
                text = "${getDigitsFromString(reward)}+"
                convertToPersianDigits()

                setCompoundDrawablesRes(
                    left = R.drawable.ic_coin_shadow_10
                )
            } else {
                text = reward

                setCompoundDrawablesRes(
                    right = R.drawable.ic_coin_shadow_10
                )
            }
        }
    }
    val bAutoJoin = FilledBigButton(context).apply {
        cornerRadius = Metrics.dpToPxInt(24)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = Metrics.dpToPxInt(4)
        setTextSizeSp(16)
        setFont(R.font.font_medium)
        setIconResource(R.drawable.ic_spark_20)
        setText(R.string.auto_join)
        isAllCaps = true
    }
    val bStop = MaterialButton(context, null, R.attr.outlinedButtonBig).apply {
        cornerRadius = Metrics.dpToPxInt(24)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = Metrics.dpToPxInt(4)
        setTextSizeSp(16)
        setFont(R.font.font_medium)
        setIconResource(R.drawable.ic_join_stop_24)
        iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_main))
        setText(R.string.stop)
        setTextColorRes(R.attr.colorError)
        // Starts GONE, and onLayout gives it exactly the same frame as bAutoJoin.
        setVisibility(GONE)
    }
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.background)
        // The negative 4dp y offset casts the shadow upward from the band toward the list. The
        // alpha of 20 keeps it faint.
        setShadowLayer(Metrics.dpToPx(4f), 0f, Metrics.dpToPx(-4f), ColorUtils.setAlphaComponent(Color.BLACK, 20))
    }
    // dispatchDraw reads this flag. It is a plain field with no setter, so changing it does not by
    // itself redraw the view.
    var shouldDrawRect = false

    // Add order sets drawing order. tvReward is added after bAdd, so the badge draws over the
    // button it overlaps.
    init {
        addView(rv)
        addView(pb)
        addView(bAdd)
        addView(tvReward)
        addView(bAutoJoin)
        addView(bStop)
    }

    // Joins every run of digits in order and drops everything else. For example, "a12b3" gives
    // "123", and input with no digits gives "".
    fun getDigitsFromString(input: String): String {
        val result = Regex("\\d+").findAll(input)
            .map(MatchResult::value)
            .joinToString("")
        return result
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawn before super.dispatchDraw, so the band lies beneath all children. Both corner
        // radii are 0, so it is a plain rectangle. rect.left is never assigned here and stays 0
        // from RectF().
        if (shouldDrawRect) {
            canvas.drawRoundRect(rect, Metrics.dpToPx(0f), Metrics.dpToPx(0f), paint)
        }

        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val h = b - t
        val w = r - l

        // The list stops 96dp above the bottom, and the footer buttons sit in that strip.
        rv.layout(0, 0, w, h - Metrics.dpToPxInt(96))
        pb.run {
            // Centres the spinner on its measured size. For example, with h 1000 and a measured
            // height of 48, top is 476 and bottom is 524.
            val top = h / 2 - measuredHeight / 2
            val bottom = top + measuredHeight
            val left = w / 2 - measuredWidth / 2
            val right = left + measuredWidth

            layout(left, top, right, bottom)
        }
        bAdd.run {
            // Buttons rest 24dp above the bottom edge and take their exact 48dp measured height.
            val bottom = h - Metrics.dpToPxInt(24)
            val top = bottom - measuredHeight
            val right = w - Metrics.dpToPxInt(16)
            val left = Metrics.dpToPxInt(16) + measuredWidth

            // bAdd passes its horizontal values to layoutRtlAware in the reverse order from
            // bAutoJoin and bStop.
            layoutRtlAware(right, left, top, bottom)

            // The reward badge sits over the top corner of the add button
            tvReward.run {
                // The badge starts 6dp above the button's top so that it overlaps the button's
                // upper edge. Its horizontal values are offset 4dp from the ones computed for
                // bAdd.
                val rewardTop = top - Metrics.dpToPxInt(6)
                val rewardBottom = rewardTop + this.measuredHeight
                val rewardRight = right - bAdd.measuredWidth + Metrics.dpToPxInt(4) + this.measuredWidth
                val rewardLeft = left - Metrics.dpToPxInt(4)

                layoutRtlAware(rewardRight, rewardLeft, rewardTop, rewardBottom)
            }
        }
        bAutoJoin.run {
            val bottom = h - Metrics.dpToPxInt(24)
            val top = bottom - measuredHeight
            val left = Metrics.dpToPxInt(16) + measuredWidth
            val right = w - Metrics.dpToPxInt(16)

            layoutRtlAware(left, right, top, bottom)
        }
        bStop.run {
            // Same frame as bAutoJoin, since the two buttons share one slot in the footer.
            val bottom = h - Metrics.dpToPxInt(24)
            val top = bottom - measuredHeight
            val left = Metrics.dpToPxInt(16) + measuredWidth
            val right = w - Metrics.dpToPxInt(16)

            layoutRtlAware(left, right, top, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)

        // The list gets the full width spec and exactly h minus 96dp in height, which matches the
        // height onLayout gives it.
        rv.measure(widthMeasureSpec, (h - Metrics.dpToPxInt(96)).exactlySpec)
        // Each footer button is exactly half the width less 24dp, and 48dp tall. For example, if
        // 24dp is 72px and w is 1080, each button is 468px wide.
        bAdd.measure(
            (w / 2 - Metrics.dpToPxInt(24)).exactlySpec,
            Metrics.dpToPxInt(48).exactlySpec
        )
        // The badge and the progress bar are measured without limits, so they take their natural
        // size, and onLayout positions them from that.
        tvReward.measure(unspecifiedSpec, unspecifiedSpec)
        bAutoJoin.measure(
            (w / 2 - Metrics.dpToPxInt(24)).exactlySpec,
            Metrics.dpToPxInt(48).exactlySpec
        )
        bStop.measure(
            (w / 2 - Metrics.dpToPxInt(24)).exactlySpec,
            Metrics.dpToPxInt(48).exactlySpec
        )
        pb.measure(unspecifiedSpec, unspecifiedSpec)
        // The band starts at the list's bottom edge and reaches 4dp into the footer, across the
        // full width.
        rect.top = (h - Metrics.dpToPxInt(96)) - Metrics.dpToPx(0f)
        rect.bottom = (h - Metrics.dpToPxInt(96)) + Metrics.dpToPx(4f)
        rect.right = w - Metrics.dpToPx(0f)

        // Lets the default ViewGroup behaviour record this view's own size from the incoming
        // specs, after all children have been measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
