/*
 * Builds a fixed channel-joining screen as one hand-laid-out ViewGroup: a toolbar with account
 * info and a logout button, a coin count, a chat photo inside a progress ring, the title, timer
 * and username, an account picker with stacked avatars, three action buttons, and centred overlays
 * for loading, errors and a terminated session. Every child is created eagerly and exposed as a
 * property so the owning screen can set text, images and visibility, and `init` adds each one
 * once. `onMeasure` only fixes this view's own height, while `onLayout` measures and positions
 * every child on each pass. The central column is stacked top-down from the progress ring, and
 * several rows take their top from whether the rows above are currently visible, so positions
 * follow visibility only as of the latest layout pass.
 */
package app.ui.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.extensions.getThemeColor
import app.extensions.getThemeDrawable
import app.extensions.isDarkMode
import app.extensions.setFont
import app.extensions.setDrawableTint
import app.extensions.setCompoundDrawablesRes
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.extensions.setTint
import app.extensions.toPersianDigits
import app.locale.atMostSpec
import app.locale.exactlySpec
import app.locale.isPersianLocale
import app.locale.isRtlLocale
import app.locale.layoutRtlAware
import app.locale.wrapSpec
import app.ui.ColorView
import app.ui.FilledBigButton
import app.ui.SessionTerminatedView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import gram.members.android.R
import ralrira.data.local.PreferencesRepo
import ralrira.ui.customViews.ErrorView
import ralrira.ui.layouts.MyOrdersChannelsListItem
import ralrira.utilities.Metrics
import ralrira.utilities.Metrics.dpToPxInt
import org.telegram.ui.Components.RoundedChatPhotoView
import kotlin.math.max
import kotlin.math.roundToInt

class JoinChannelView(context: Context) : ViewGroup(context) {

    /**
     * A zero inset keeps the toolbar's own content from being pushed in by the default gap
     * reserved after a navigation icon.
     */
    val toolbar = MaterialToolbar(context).apply {
        contentInsetStartWithNavigation = 0
        setTitleTextAppearance(context, R.style.TitleTextAppearance)
    }

    /**
     * Sits inside the toolbar rather than in this ViewGroup; its width is fixed in `init` from the
     * screen width, not from this view's actual width.
     */
    val userInfo = MyOrdersChannelsListItem(context).apply {
        isClickable = false
        isFocusable = false
        isInToolbar = true
    }

    /**
     * Its measured width is taken once in `init` to size `userInfo`, so changing its text later
     * does not resize the user-info slot.
     */
    val bLogout = MaterialButton(context, null, R.attr.textButtonBig).apply {
        setFont(R.font.font_medium)
        setTextSizeSp(14)
        setText(R.string.logout)
        setTextColorRes(R.attr.colorError)
    }

    /**
     * Laid out 1dp high at 64dp from the top, leaving an 8dp gap below the 56dp toolbar.
     */
    val divider = ColorView(context)

    /**
     * Placed 24dp below the divider; the coin drawable is on the end side of the text.
     */
    val tvCoinsNumber = MaterialTextView(context).apply {
        compoundDrawablePadding = dpToPxInt(8)
        gravity = Gravity.CENTER
        setCompoundDrawablesRes(end = R.drawable.ic_coin_20)
        setTextColorRes(android.R.attr.textColorPrimary)
        setFont(R.font.font_medium)
        setTextSizeSp(14)
    }

    /**
     * Fixed 160dp square that anchors the central column; the chat photo and its empty placeholder
     * are centred inside it.
     */
    val ivSingleJoinProgress = AppCompatImageView(context).apply {
        setTint(R.attr.colorPrimary)
    }

    val ivChatPhoto = RoundedChatPhotoView(context).apply {
        setRoundRadius(dpToPxInt(100))
    }

    /**
     * Occupies exactly the same bounds as `ivChatPhoto`, so the two overlap and the one added
     * later is drawn on top.
     */
    val ivChatPhotoEmpty = AppCompatImageView(context)

    /**
     * Centred on the chat photo's centre point rather than below it, so it overlays the photo
     * area.
     */
    val tvGainedCoinsWithAutoJoin = MaterialTextView(context).apply {
        setFont(R.font.font_medium)
        setTextSizeSp(40)
        setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    /**
     * Hidden at first; when shown it is aligned with the top of the progress ring, 32dp in from
     * the start edge.
     */
    val ibOptions = AppCompatImageButton(context).apply {
        background = context.getThemeDrawable(R.attr.actionBarItemBackground)
        visibility = View.GONE
        setImageResource(R.drawable.ic_more_24)
        setTint(android.R.attr.textColorSecondary)
        contentDescription = context.getString(R.string.channel_options)
    }

    val tvChatTitle = MaterialTextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
        compoundDrawablePadding = dpToPxInt(8)
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        setTextSizeSp(16)
        setTextColorRes(android.R.attr.textColorPrimary)
        setFont(R.font.font_medium)
        setDrawableTint(android.R.attr.textColorPrimary)
    }

    /**
     * Laid out beside the title on the same baseline; it adds width to the centred title group
     * only while visible.
     */
    val tvLearnMore = MaterialTextView(context).apply {
        visibility = View.GONE
        setText(R.string.learn_more)
        setFont(R.font.font_medium)
        setTextSizeSp(12)
        setTextColorRes(R.attr.colorPrimary)
    }

    /**
     * Laid out 12dp under the title even while hidden, but the username row moves up when it is
     * not visible.
     */
    val tvTimer = MaterialTextView(context).apply {
        visibility = View.GONE
        setTextSizeSp(14)
        setTextColorRes(android.R.attr.textColorSecondary)
        setFont(R.font.font_regular)
        setText(R.string.waiting_to_continue)
    }

    val tvChatUsername = MaterialTextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
        compoundDrawablePadding = dpToPxInt(8)
        setTextSizeSp(14)
        setTextColorRes(android.R.attr.textColorSecondary)
        setDrawableTint(android.R.attr.textColorSecondary)
        typeface = ResourcesCompat.getFont(context, R.font.product_sans_regular)
    }

    /**
     * Holds the account button at its end and three overlapping 26dp avatar frames at its start.
     */
    val selectAccountFrame = FrameLayout(context).apply {
        visibility = View.GONE
        background = ContextCompat.getDrawable(context, R.drawable.ripple_round_background)
    }

    val selectAccountB = MaterialButton(context, null, R.attr.textButtonBig).apply {
        setFont(R.font.font_medium)
        setTextSizeSp(14)
        setTextColorRes(R.attr.colorPrimary)
        setCompoundDrawablesRes(end = R.drawable.ic_arrow_down_18)
        compoundDrawablePadding = dpToPxInt(4)
        isClickable = false
        isFocusable = false
        background = context.getThemeDrawable(R.drawable.transparent)
        text = context.getString(R.string.account_running)
    }

    /**
     * The stroke background is chosen once from dark mode at construction, so a later theme switch
     * needs a new view instance to change it.
     */
    private val ivFirstProfFrame = FrameLayout(context).apply {
        if (context.isDarkMode()) {
            setBackgroundResource(R.drawable.iv_prof_stroke_black)
        } else {
            setBackgroundResource(R.drawable.iv_prof_stroke_white)
        }
    }
    private val ivSecondProfFrame = FrameLayout(context).apply {
        if (context.isDarkMode()) {
            setBackgroundResource(R.drawable.iv_prof_stroke_black)
        } else {
            setBackgroundResource(R.drawable.iv_prof_stroke_white)
        }
    }
    /**
     * Added to the frame first, so the other two avatar frames are drawn over it.
     */
    val ivMoreProfFrame = FrameLayout(context).apply {
        if (context.isDarkMode()) {
            setBackgroundResource(R.drawable.iv_prof_stroke_black)
        } else {
            setBackgroundResource(R.drawable.iv_prof_stroke_white)
        }
    }

    /**
     * Each avatar is 24dp inside a 26dp frame, leaving a 1dp ring of the frame's stroke background
     * visible around it.
     */
    val ivFirstProf = RoundedChatPhotoView(context).apply {
        setRoundRadius(dpToPxInt(100))
    }

    val ivSecondProf = RoundedChatPhotoView(context).apply {
        setRoundRadius(dpToPxInt(100))
    }

    val ivProfMore = RoundedChatPhotoView(context).apply {
        setRoundRadius(dpToPxInt(100))
    }

    /**
     * Spans the row minus 24dp on each side, and its width is also the basis for splitting
     * `btnNext` and `btnAutoJoin`.
     */
    val btnJoin = FilledBigButton(context).apply {
        cornerRadius = dpToPxInt(24)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        iconPadding = dpToPxInt(8)
        visibility = View.GONE
        setTextSizeSp(16)
        setFont(R.font.font_medium)
        setTextColor(context.getThemeColor(R.attr.appBackground))
    }

    /**
     * The reward is read from the preferences once, at construction. In Persian locales the digits
     * are converted and the plus sign and coin icon go after and before the number; in other
     * locales a reward of 5 shows as "+5" with the icon at the end.
     */
    val ivCoin = MaterialTextView(context).apply {
        if (isPersianLocale())
            setCompoundDrawablesRes(start = R.drawable.ic_coin_14)
        else
            setCompoundDrawablesRes(end = R.drawable.ic_coin_14)
        setFont(R.font.font_bold)
        text = if (isPersianLocale())
            PreferencesRepo.getInstance(-1).joinReward.toString().toPersianDigits() + "+"
        else
            "+" + PreferencesRepo.getInstance(-1).joinReward
        visibility = View.GONE
        compoundDrawablePadding = dpToPxInt(2)
    }

    /**
     * Takes the smaller share of the split row beside `btnAutoJoin`; the icon goes after the text
     * in Persian locales and before it otherwise.
     */
    val btnNext = MaterialButton(context, null, R.attr.outlinedButtonBig).apply {
        cornerRadius = dpToPxInt(24)
        iconGravity = if (isPersianLocale())
            MaterialButton.ICON_GRAVITY_TEXT_END
        else
            MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = dpToPxInt(8)
        visibility = View.GONE
        setTextSizeSp(16)
        setFont(R.font.font_medium)
    }
    
    val btnAutoJoin = MaterialButton(context, null, R.attr.outlinedButtonBig).apply {
        cornerRadius = dpToPxInt(24)
        iconGravity = if (isPersianLocale())
            MaterialButton.ICON_GRAVITY_TEXT_END
        else
            MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = dpToPxInt(8)
        visibility = View.GONE
        setTextSizeSp(16)
        setFont(R.font.font_medium)
    }

    /**
     * Visible from the start and centred on the whole view, unlike the other children that begin
     * hidden.
     */
    val progressBar = ProgressBar(context)

    val pbLoadingChannels = ProgressBar(context).apply {
        visibility = View.GONE
    }

    /**
     * Both this and `telegramTerminatedView` are full width and vertically centred; because
     * children are drawn in add order, they paint over the content added before them.
     */
    val errorView = ErrorView(context)

    val telegramTerminatedView = SessionTerminatedView(context)

    /**
     * Read on every layout pass for both photo views. The default 128dp inside the 160dp ring
     * leaves 16dp on each side; a new value shows only after the next layout.
     */
    var ivChatPhotoSize = Metrics.dpToPxInt(128)

    var firstBottom: Int = 0

    /**
     * Width of `btnAutoJoin` relative to `btnNext`; 1.8 gives the auto-join button 1.8 parts of
     * the shared row for every part given to next.
     */
    var buttonsRatio = 1.8f

    init {
        // The logout button hugs the toolbar's end and fills its height; a 16dp left margin is
        // added only under an RTL locale.
        val toolbarParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            if (isRtlLocale())
                leftMargin = dpToPxInt(16)
        }
        toolbar.addView(bLogout, toolbarParams)

        // Measured here so its width can be subtracted from the screen width. For example, a
        // 1080px screen at density 3 with a 200px button gives 1080 - 200 - 168 = 712px for
        // `userInfo`.
        bLogout.measure(wrapSpec, wrapSpec)
        val userInfoParams = Toolbar.LayoutParams(
            Metrics.screenWidth - bLogout.measuredWidth - dpToPxInt(56),
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        toolbar.addView(userInfo, userInfoParams)

        // Add order sets drawing order, so later children such as the error and session views
        // overlay earlier ones where they overlap.
        addView(toolbar)
        addView(divider)
        addView(tvCoinsNumber)
        addView(ivSingleJoinProgress)
        addView(ivChatPhoto)
        addView(ivChatPhotoEmpty)
        addView(tvGainedCoinsWithAutoJoin)
        addView(ibOptions)
        addView(tvChatTitle)
        addView(tvLearnMore)
        addView(tvTimer)
        addView(tvChatUsername)
        addView(btnJoin)
        addView(ivCoin)
        addView(btnNext)
        addView(btnAutoJoin)
        addView(progressBar)
        addView(pbLoadingChannels)
        addView(errorView)
        addView(telegramTerminatedView)
        // The account button is pushed to the frame's end so the avatars can occupy the start side
        // beneath it.
        selectAccountFrame.addView(
            selectAccountB,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            })

        // Account avatars overlap each other, shifted by 12dp steps
        selectAccountFrame.addView(
            ivMoreProfFrame,
            FrameLayout.LayoutParams(
                dpToPxInt(26).exactlySpec(),
                dpToPxInt(26).exactlySpec()
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            })

        // Offsetting this frame 12dp and the first one 24dp from the start makes each later-added
        // avatar overlap the previous one; under RTL the margin moves to the right side so the
        // stack mirrors.
        selectAccountFrame.addView(
            ivSecondProfFrame,
            FrameLayout.LayoutParams(
                dpToPxInt(26).exactlySpec(),
                dpToPxInt(26).exactlySpec()
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                if (isRtlLocale())
                    rightMargin = dpToPxInt(12)
                else
                    leftMargin = dpToPxInt(12)
            })

        selectAccountFrame.addView(
            ivFirstProfFrame,
            FrameLayout.LayoutParams(
                dpToPxInt(26).exactlySpec(),
                dpToPxInt(26).exactlySpec()
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                if (isRtlLocale())
                    rightMargin = dpToPxInt(24)
                else
                    leftMargin = dpToPxInt(24)
            })

        ivFirstProfFrame.addView(
            ivFirstProf,
            FrameLayout.LayoutParams(
                dpToPxInt(24).exactlySpec(),
                dpToPxInt(24).exactlySpec()
            ).apply {
                gravity = Gravity.CENTER
            })

        ivSecondProfFrame.addView(
            ivSecondProf,
            FrameLayout.LayoutParams(
                dpToPxInt(24).exactlySpec(),
                dpToPxInt(24).exactlySpec()
            ).apply {
                gravity = Gravity.CENTER
            })

        ivMoreProfFrame.addView(
            ivProfMore,
            FrameLayout.LayoutParams(
                dpToPxInt(24).exactlySpec(),
                dpToPxInt(24).exactlySpec()
            ).apply {
                gravity = Gravity.CENTER
            })

        // The picker is added last, so it is drawn above every other direct child.
        addView(selectAccountFrame)
    }

    /**
     * Children are measured here rather than in `onMeasure`, and each is measured immediately
     * before its bounds are computed, because the rows below depend on those measured sizes.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t

        // The toolbar gets a fixed 56dp height at the very top whatever its content asks for.
        toolbar.measure(width.exactlySpec(), Metrics.dpToPxInt(56).exactlySpec())
        toolbar.layout(0, 0, width, Metrics.dpToPxInt(56))

        divider.measure(width.exactlySpec(), dpToPxInt(1).exactlySpec())
        divider.layout(0, dpToPxInt(64), width, dpToPxInt(65))

        // The top is the divider's bottom (65dp) plus 24dp of spacing.
        tvCoinsNumber.measure(wrapSpec, wrapSpec)
        tvCoinsNumber.layoutRtlAware(
            dpToPxInt(24) + tvCoinsNumber.measuredWidth,
            width - dpToPxInt(24),
            dpToPxInt(65) + dpToPxInt(24),
            dpToPxInt(65) + dpToPxInt(24) + tvCoinsNumber.measuredHeight
        )

        // The ring's top is half the view's height, minus half of a nominal 360dp content block,
        // minus 56dp. At density 3 with a 2000px height that gives 1000 - 540 - 168 = 292px.
        val subHeight = dpToPxInt(360)
        val halfWidth = width / 2
        val halfHeight = height / 2

        ivSingleJoinProgress.measure(dpToPxInt(160).exactlySpec(), dpToPxInt(160).exactlySpec())
        val left = (width / 2) - ivSingleJoinProgress.measuredWidth / 2
        val right = (width / 2) + (ivSingleJoinProgress.measuredWidth / 2)
        val top = (height / 2) - subHeight / 2 - dpToPxInt(56)
        val bottom = top + ivSingleJoinProgress.measuredHeight
        ivSingleJoinProgress.layout(left, top, right, bottom)

        // The inset inside the ring is half the size difference on both axes, using widths because
        // the ring and photo are square: (160dp - 128dp) / 2 = 16dp.
        ivChatPhoto.measure(ivChatPhotoSize.exactlySpec(), ivChatPhotoSize.exactlySpec())
        ivChatPhoto.layout(
            left + (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2,
            top + (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2,
            right - (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2,
            top + (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2 + ivChatPhoto.measuredHeight
        )

        ivChatPhotoEmpty.measure(ivChatPhotoSize.exactlySpec(), ivChatPhotoSize.exactlySpec())
        ivChatPhotoEmpty.layout(
            left + (ivSingleJoinProgress.measuredWidth - ivChatPhotoEmpty.measuredWidth) / 2,
            top + (ivSingleJoinProgress.measuredWidth - ivChatPhotoEmpty.measuredWidth) / 2,
            right - (ivSingleJoinProgress.measuredWidth - ivChatPhotoEmpty.measuredWidth) / 2,
            top + (ivSingleJoinProgress.measuredWidth - ivChatPhotoEmpty.measuredWidth) / 2 + ivChatPhotoEmpty.measuredHeight
        )

        // Center of the chat photo
        val centerX = left + (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2 +
                ivChatPhoto.measuredWidth / 2
        val centerY = top + (ivSingleJoinProgress.measuredWidth - ivChatPhoto.measuredWidth) / 2 +
                ivChatPhoto.measuredHeight / 2

        // Centred on the photo's centre point, so odd measured sizes may lose a pixel to integer
        // halving.
        tvGainedCoinsWithAutoJoin.measure(wrapSpec, wrapSpec)
        tvGainedCoinsWithAutoJoin.layout(
            centerX - tvGainedCoinsWithAutoJoin.measuredWidth / 2,
            centerY - tvGainedCoinsWithAutoJoin.measuredHeight / 2,
            centerX + tvGainedCoinsWithAutoJoin.measuredWidth / 2,
            centerY + tvGainedCoinsWithAutoJoin.measuredHeight / 2
        )

        // Shares the ring's top; the start edge it is measured from is right under RTL and left
        // otherwise.
        ibOptions.measure(dpToPxInt(48).exactlySpec(), dpToPxInt(48).exactlySpec())
        val leftOptions: Int
        val rightOptions: Int
        if (isRtlLocale()) {
            rightOptions = width - dpToPxInt(32)
            leftOptions = rightOptions - ibOptions.measuredWidth
        } else {
            leftOptions = dpToPxInt(32)
            rightOptions = leftOptions + ibOptions.measuredWidth
        }
        ibOptions.layout(
            leftOptions,
            top,
            rightOptions,
            top + ibOptions.measuredHeight
        )

        // When visible, the width is exactly the text's drawn width from its paint; when hidden,
        // it is measured 0x0 so it adds nothing to the group width below.
        if (tvLearnMore.isVisible) {
            val learnMoreIntrinsicWidth =
                tvLearnMore.paint.measureText(tvLearnMore.text.toString()).toInt()
            tvLearnMore.measure(learnMoreIntrinsicWidth.exactlySpec(), wrapSpec)
        } else {
            tvLearnMore.measure(0.exactlySpec(), 0.exactlySpec())
        }

        // The title is capped at the width minus 64dp and ellipsized. The title, the 16dp gap and
        // learn-more are centred together, with the title at the group's start; for example, with
        // width 1080, title 500, learn-more 150 and gap 48, LTR gives a title at 191..691 and
        // learn-more at 739..889.
        tvChatTitle.measure(
            (width - dpToPxInt(64)).atMostSpec(),
            wrapSpec
        )
        val textSliceW = tvLearnMore.measuredWidth + tvChatTitle.measuredWidth +
                dpToPxInt(if (tvLearnMore.isVisible) 16 else 0)
        val right2: Int
        val left2: Int
        if (isRtlLocale()) {
            right2 = (textSliceW / 2) + halfWidth
            left2 = right2 - tvChatTitle.measuredWidth
        } else {
            left2 = halfWidth - (textSliceW / 2)
            right2 = left2 + tvChatTitle.measuredWidth
        }

        // The title starts 16dp below the bottom of the progress ring.
        val top2 = bottom + dpToPxInt(16)
        val bottom2 = top2 + tvChatTitle.measuredHeight

        tvChatTitle.layout(left2, top2, right2, bottom2)

        val leftLearnMore: Int
        val rightLearnMore: Int
        // Align the learn-more text on the title's baseline
        val topLearnMore = top2 + tvChatTitle.baseline - tvLearnMore.baseline

        val bottomLearnMore = topLearnMore + tvLearnMore.measuredHeight

        // Learn-more sits 16dp beyond the title on the end side: after its right edge in LTR,
        // before its left edge in RTL.
        if (isRtlLocale()) {
            rightLearnMore = left2 - dpToPxInt(16)
            leftLearnMore = rightLearnMore - tvLearnMore.measuredWidth
        } else {
            leftLearnMore = right2 + dpToPxInt(16)
            rightLearnMore = leftLearnMore + tvLearnMore.measuredWidth
        }

        tvLearnMore.layout(leftLearnMore, topLearnMore, rightLearnMore, bottomLearnMore)

        tvTimer.measure(
            wrapSpec,
            wrapSpec
        )
        // The timer is centred horizontally 12dp under the title.
        val topTimer = bottom2 + dpToPxInt(12)
        val bottomTimer = topTimer + tvTimer.measuredHeight
        tvTimer.layout(
            halfWidth - tvTimer.measuredWidth / 2,
            topTimer,
            halfWidth + tvTimer.measuredWidth / 2,
            bottomTimer
        )

        tvChatUsername.measure(
            (width - dpToPxInt(48)).atMostSpec(),
            wrapSpec
        )
        // The username follows the timer when the timer is visible, otherwise it follows the title
        // directly, 12dp below either.
        val top3 = if (tvTimer.isVisible)
            bottomTimer + dpToPxInt(12)
        else
            bottom2 + dpToPxInt(12)
        val bottom3 = top3 + tvChatUsername.measuredHeight
        tvChatUsername.layout(
            halfWidth - tvChatUsername.measuredWidth / 2,
            top3,
            halfWidth + tvChatUsername.measuredWidth / 2,
            bottom3
        )

        // The frame is the button's width plus 46dp of room on the start side for the overlapping
        // avatars, and is 48dp tall.
        selectAccountB.measure(wrapSpec, dpToPxInt(48).exactlySpec())
        selectAccountFrame.measure(
            (selectAccountB.measuredWidth + dpToPxInt(46)).exactlySpec(),
            dpToPxInt(48).exactlySpec()
        )
        // The picker hangs 4dp below the username if that is visible, else 4dp below the title.
        val top4 = if (tvChatUsername.isVisible)
            bottom3 + dpToPxInt(4)
        else
            bottom2 + dpToPxInt(4)
        val bottom4 = top4 + selectAccountFrame.measuredHeight
        selectAccountFrame.layout(
            halfWidth - selectAccountFrame.measuredWidth / 2,
            top4,
            halfWidth + selectAccountFrame.measuredWidth / 2,
            bottom4
        )

        // The 48dp subtracted from the width leaves 24dp margins on both sides of the join button.
        btnJoin.measure(
            (width - dpToPxInt(48)).exactlySpec(),
            dpToPxInt(48).exactlySpec()
        )
        // Without the picker, the join button's top is a fixed offset from the title's top plus
        // the measured heights of the username and timer; those heights are counted whether or not
        // those views are visible.
        val top5 = if (selectAccountFrame.isVisible)
            top4 + selectAccountFrame.measuredHeight + dpToPxInt(8)
        else
            top2 + dpToPxInt(18) + dpToPxInt(36) + tvChatUsername.measuredHeight + tvTimer.measuredHeight
        val bottom5 = top5 + btnJoin.measuredHeight
        btnJoin.layout(
            halfWidth - btnJoin.measuredWidth / 2,
            top5,
            halfWidth + btnJoin.measuredWidth / 2,
            bottom5
        )

        // The reward label's bottom touches the join button's top, and it is shifted 64dp from
        // centre: leftward in Persian locales, rightward otherwise.
        ivCoin.measure(wrapSpec, wrapSpec)
        val topICoin = top5 - ivCoin.measuredHeight
        val leftCoin = if (isPersianLocale())
            halfWidth - ivCoin.measuredWidth / 2 - dpToPxInt(64)
        else
            halfWidth - ivCoin.measuredWidth / 2 + dpToPxInt(64)
        val rightCoin = if (isPersianLocale())
            halfWidth + ivCoin.measuredWidth / 2 - dpToPxInt(64)
        else
            halfWidth + ivCoin.measuredWidth / 2 + dpToPxInt(64)
        ivCoin.layout(leftCoin, topICoin, rightCoin, top5)

        // Split the row between the two buttons by buttonsRatio
        val remainingWidth = (btnJoin.measuredWidth - dpToPxInt(8))
        val firstBtnWidth = (remainingWidth / (buttonsRatio + 1)).roundToInt()
        val secondBtnWidth = ((buttonsRatio * remainingWidth) / (buttonsRatio + 1)).roundToInt()

        btnNext.measure(
            firstBtnWidth.exactlySpec(),
            dpToPxInt(48).exactlySpec()
        )
        // Both lower buttons share one row 16dp under the join button.
        val topRest = bottom5 + dpToPxInt(16)
        val bottomRest = topRest + btnNext.measuredHeight
        var leftNext: Int
        var rightNext: Int

        // Next sits on the end side, inset 24dp: right in LTR, left in RTL. Auto-join takes the
        // mirrored start side below, which is why `leftNext` and `rightNext` are reassigned.
        if (isRtlLocale()) {
            leftNext = dpToPxInt(24)
            rightNext = leftNext + btnNext.measuredWidth
        } else {
            rightNext = width - dpToPxInt(24)
            leftNext = rightNext - btnNext.measuredWidth
        }
        btnNext.layout(
            leftNext,
            topRest,
            rightNext,
            bottomRest
        )

        btnAutoJoin.measure(
            secondBtnWidth.exactlySpec(),
            dpToPxInt(48).exactlySpec()
        )

        if (isRtlLocale()) {
            rightNext = width - dpToPxInt(24)
            leftNext = rightNext - btnAutoJoin.measuredWidth
        } else {
            leftNext = dpToPxInt(24)
            rightNext = leftNext + btnAutoJoin.measuredWidth
        }

        btnAutoJoin.layout(
            leftNext,
            topRest,
            rightNext,
            bottomRest
        )

        // Centred on the view's midpoint; halving on both sides means an odd measured size ends up
        // one pixel smaller.
        progressBar.measure(wrapSpec, wrapSpec)
        progressBar.layout(
            halfWidth - progressBar.measuredWidth / 2,
            halfHeight - progressBar.measuredHeight / 2,
            halfWidth + progressBar.measuredWidth / 2,
            halfHeight + progressBar.measuredHeight / 2
        )

        // The right and bottom are computed as the left and top edges plus the full measured size,
        // so odd sizes are kept exactly.
        pbLoadingChannels.measure(wrapSpec, wrapSpec)
        pbLoadingChannels.layout(
            halfWidth - pbLoadingChannels.measuredWidth / 2,
            halfHeight - pbLoadingChannels.measuredHeight / 2,
            halfWidth - pbLoadingChannels.measuredWidth / 2 + pbLoadingChannels.measuredWidth,
            halfHeight - pbLoadingChannels.measuredHeight / 2 + pbLoadingChannels.measuredHeight
        )

        // Full width with wrapped height, centred vertically on the whole view.
        errorView.measure(width.exactlySpec(), wrapSpec)
        errorView.layout(
            0,
            halfHeight - errorView.measuredHeight / 2,
            width,
            halfHeight - errorView.measuredHeight / 2 + errorView.measuredHeight
        )

        telegramTerminatedView.measure(width.exactlySpec(), wrapSpec)
        telegramTerminatedView.layout(
            0,
            halfHeight - telegramTerminatedView.measuredHeight / 2,
            width,
            halfHeight - telegramTerminatedView.measuredHeight / 2 + telegramTerminatedView.measuredHeight
        )
    }

    /**
     * The width spec passes through unchanged, and the height becomes exactly the larger of the
     * parent's current height and 532dp; at density 3 with a 1500px parent that is 1596px. The
     * parent must be a ViewGroup for the cast, and its height is 0 before its first layout, so
     * 532dp is used then.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            (max((parent as ViewGroup).height, Metrics.dpToPxInt(532))).exactlySpec()
        )
    }
}
