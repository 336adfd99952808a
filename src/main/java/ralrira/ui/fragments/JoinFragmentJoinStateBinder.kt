/*
 * Applies one join status, with an optional channel, to the join card each time one arrives. bind
 * notifies listeners and passes the status to the fragment. It may start a join for a new channel,
 * then sets each child's visibility from the status. Next it fills texts, colors and icons from
 * the status's resource fields and lays the channel's own title and username over them. Last it
 * starts two animators whose frames go through updateChatPhotoSize and updateButtonsRatio, each
 * writing its value to both the view model and the view.
 */
package ralrira.ui.fragments

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.analytics.JoinStatus
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setFont
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.extensions.toPersianDigits
import app.locale.LocaleUtils
import app.ui.views.JoinChannelView
import gram.members.android.R
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.responses.Channel
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.LogUtil
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchCoroutine
import org.telegram.messenger.NotificationCenter

fun bind(f: JoinFragment, it: Pair<Channel?, JoinStatus>, view: JoinChannelView) {
    val channel = it.first
    val v = it.second

    // This notification is always posted on instance 0, while the joinState notification below
    // goes to the selected account's instance.
    NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onJoinStateChanged)

    f.setJoinState(v)
    f.updateChannelPhoto(channel, v, view)

    var avd: AnimatedVectorDrawableCompat? = null

    // A join starts only when the channel's id differs from the view model's lastChatId, so an
    // emission carrying that same id starts no join here.
    if (channel != null && channel.tgChannelId != f.getViewModelOf().lastChatId) f.launchCoroutine {
        f.getViewModelOf().joinChannel(
            channel.tgChannelId, channel.username, channel.title
        )
    }

    LogUtil.logForAccount(TelegramAccountsFragment.selectedIndex).log("current state: $v")

    // The posted flag is true only for AutoJoining, so listeners can tell auto-joining apart from
    // every other status.
    NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).postNotificationName(
        NotificationCenter.joinState, v == JoinStatus.AutoJoining
    )

    // In a bot session the photo shows only for the restriction and end-of-list statuses.
    // Otherwise it hides only for the loading, error and terminated statuses.
    view.ivChatPhoto.isVisible = if (f.getViewModelOf().isBotSession) {
        v == JoinStatus.TooManyChannels || v == JoinStatus.JoinRestriction || v == JoinStatus.EndOfList || v == JoinStatus.TooManyLeftRestriction
    } else {
        when (v) {
            JoinStatus.LoadingState -> false
            JoinStatus.LoadingChannels -> false
            JoinStatus.ErrorState -> false
            JoinStatus.LoadingChannels -> false
            JoinStatus.TelegramTerminate -> false
            else -> true
        }
    }

    view.ivChatPhotoEmpty.isVisible = v == JoinStatus.IdleState

    // The title and username hide for the same four statuses, while the three buttons below also
    // hide for TooManyLeftRestriction.
    view.tvChatTitle.isVisible =
        !(v == JoinStatus.LoadingState || v == JoinStatus.LoadingChannels || v == JoinStatus.ErrorState || v == JoinStatus.TelegramTerminate)

    view.tvChatUsername.isVisible =
        !(v == JoinStatus.LoadingState || v == JoinStatus.LoadingChannels || v == JoinStatus.ErrorState || v == JoinStatus.TelegramTerminate)

    view.btnJoin.isVisible = !(v == JoinStatus.LoadingState || v == JoinStatus.LoadingChannels || v == JoinStatus.ErrorState || v == JoinStatus.TelegramTerminate || v == JoinStatus.TooManyLeftRestriction)
    view.btnNext.isVisible = !(v == JoinStatus.LoadingState || v == JoinStatus.LoadingChannels || v == JoinStatus.ErrorState || v == JoinStatus.TelegramTerminate || v == JoinStatus.TooManyLeftRestriction)
    view.btnAutoJoin.isVisible =
        !(v == JoinStatus.LoadingState || v == JoinStatus.LoadingChannels || v == JoinStatus.ErrorState || v == JoinStatus.TelegramTerminate || v == JoinStatus.TooManyLeftRestriction)

    view.progressBar.isVisible = v == JoinStatus.LoadingState
    view.pbLoadingChannels.isVisible = v == JoinStatus.LoadingChannels
    view.errorView.isVisible = v == JoinStatus.ErrorState
    view.errorView.btnErrorAction.isVisible = v == JoinStatus.ErrorState
    view.telegramTerminatedView.isVisible = v == JoinStatus.TelegramTerminate
    view.tvLearnMore.isVisible = false

    view.tvTimer.isVisible = v == JoinStatus.AutoJoinRestriction

    view.tvGainedCoinsWithAutoJoin.isVisible = f.getViewModelOf().isTypeAllowed

    // The options button needs an idle status and a channel that is not hidden, so a null channel
    // keeps it gone.
    view.ibOptions.isVisible = v == JoinStatus.IdleState && channel != null && !channel.hidden

    if (v == JoinStatus.ErrorState) {
        val msg: Int
        val icon: Int
        // Network state is checked once, at bind time, to pick between the offline message with
        // its icon and the server error pair.
        if (ConnectionUtil.instance.isNetworkDisconnected()) {
            msg = R.string.internet_error
            icon = R.drawable.ic_round_wifi_off_72
        } else {
            msg = R.string.server_error
            icon = R.drawable.ic_server_error_72
        }
        view.errorView.tvErrorTitle.setText(msg)
        view.errorView.tvErrorTitle.setCompoundDrawablesRes(0, icon, 0, 0)
    }

    // A resource field of 0 leaves the current text or color in place. The auto-join and next
    // buttons' colors and icons are still set even when their field is 0.
    if (v.titleRes != 0) view.tvChatTitle.setText(v.titleRes)
    if (v == JoinStatus.AutoJoinRestriction) {
        view.tvChatTitle.setTextColorRes(android.R.attr.textColorPrimary)
        view.tvChatTitle.setDrawableTint(android.R.attr.textColorPrimary)
    } else if (v.titleColorAttr != 0) view.tvChatTitle.setTextColorRes(v.titleColorAttr)

    // iconSize is used here as the title's text size in sp. The left drawable is always replaced,
    // even with 0.
    if (v.iconSize != 0) view.tvChatTitle.setTextSizeSp(v.iconSize)
    view.tvChatTitle.setCompoundDrawablesRes(v.secondaryIconRes, 0, 0, 0)

    if (v.secondaryTextRes != 0) {
        view.tvChatUsername.setText(v.secondaryTextRes)
        view.tvChatUsername.setFont(R.font.font_regular)
    }

    if (v.subtitleRes != 0) {
        // For join_plus, the reward comes from the preferences for account -1. With a reward of 5,
        // a Persian locale builds the join string plus " + " plus 5 in Persian digits. Other
        // locales format join_plus with "5".
        if (v.subtitleRes == R.string.join_plus) {
            val reward = PreferencesRepo.forAccount(-1).joinReward
            view.btnJoin.text = if (LocaleUtils.isPersianLocale()) f.requireContext()
                .getString(R.string.join) + " + " + reward.toString().toPersianDigits()
            else f.requireContext().getString(R.string.join_plus, reward.toString())
        } else view.btnJoin.setText(v.subtitleRes)
    }

    // The icon is set 50 ms later on the main looper. Posts run in order, so when two binds come
    // close together, the later bind's icon is applied last.
    Handler(Looper.getMainLooper()).postDelayed({ view.btnJoin.setIconResource(v.tertiaryRes) }, 50)

    if (v.actionLabelRes != 0) view.btnAutoJoin.setText(v.actionLabelRes)
    view.btnAutoJoin.setTextColorRes(v.actionColorAttr)

    Handler(Looper.getMainLooper()).postDelayed({ view.btnAutoJoin.setIconResource(v.actionIconRes) }, 50)

    if (v.stopLabelRes != 0) view.btnNext.setText(v.stopLabelRes)
    view.btnNext.setTextColorRes(v.stopColorAttr)

    Handler(Looper.getMainLooper()).postDelayed({ view.btnNext.setIconResource(v.stopIconRes) }, 50)
    view.btnNext.iconTint = ColorStateList.valueOf(f.requireContext().getThemeColor(v.stopColorAttr))

    // For idle or single-joining statuses, the channel's own text replaces the status title set
    // above. A hidden channel gets placeholder strings instead of its title and username.
    if ((v == JoinStatus.IdleState || v == JoinStatus.SingleJoining) && channel != null) {
        if (channel.hidden) {
            view.tvChatTitle.setText(R.string.hidden_id)
            view.tvChatUsername.setText(R.string.hidden_id_exp)
            view.tvChatUsername.setFont(R.font.font_regular)
        } else {
            view.tvChatTitle.text = channel.title
            view.tvChatUsername.text = "@ " + channel.username
            view.tvChatUsername.setTypeface(
                ResourcesCompat.getFont(f.requireContext(), R.font.product_sans_regular)
            )
        }
    }

    // The photo target is 96 dp while single-joining and 128 dp otherwise. avd stays null in the
    // other case, so the progress image is cleared.
    var targetValue: Int
    if (v == JoinStatus.SingleJoining) {
        targetValue = Metrics.instance.dpToPxInt(96)

        avd = getVectorDrawable(f.requireContext(), R.drawable.avd_progress_bar_128dp)
    } else {
        targetValue = Metrics.instance.dpToPxInt(128)
    }

    view.ivSingleJoinProgress.setImageDrawable(avd)
    avd?.start()

    // The size animation starts from the view model's retryCount and runs to the target. Each
    // frame hands its value to setJoinedCount and to the view.
    val hideChatPhoto = ValueAnimator.ofInt(f.getViewModelOf().retryCount, targetValue)
    hideChatPhoto.interpolator = f.getDecelerateInterpolator()
    hideChatPhoto.addUpdateListener { updateChatPhotoSize(f, view, it) }
    hideChatPhoto.start()

    // The buttons ratio animates from the view model's progress to 1 when isTypeAllowed, or to 1.8
    // otherwise.
    val ratio = if (f.getViewModelOf().isTypeAllowed) 1f else 1.8f
    val valueAnimator2 = ValueAnimator.ofFloat(f.getViewModelOf().progress, ratio)
    valueAnimator2.interpolator = f.getDecelerateInterpolator()
    valueAnimator2.addUpdateListener { updateButtonsRatio(f, view, it) }
    valueAnimator2.start()
}

/**
 * Frames that arrive after the fragment's view is gone return early, so neither the view model nor
 * the layout is touched. Otherwise the animated Int becomes the photo size, and the view is
 * re-laid out.
 */
private fun updateChatPhotoSize(f: JoinFragment, view: JoinChannelView, it: ValueAnimator) {
    if (f.view == null) return

    val value = it.animatedValue as Int
    f.getViewModelOf().setJoinedCount(value)

    view.ivChatPhotoSize = value
    view.requestLayout()
}

/**
 * This also stops once the fragment's view is gone. Otherwise the animated Float is stored as
 * progress and applied as the view's buttons ratio before relayout.
 */
private fun updateButtonsRatio(f: JoinFragment, view: JoinChannelView, it: ValueAnimator) {
    if (f.view == null) return

    val value = it.animatedValue as Float
    f.getViewModelOf().setProgress(value)

    view.buttonsRatio = value
    view.requestLayout()
}
