/*
 * Shows an invite screen: a 56dp toolbar with a share icon at its end, and a body holding an
 * explanation text with the invite code beneath it, a progress bar and an error view. The
 * constructor builds and styles each child once, and getters expose them. onMeasure measures every
 * child before the view takes the size it is offered, and onLayout then places the children from
 * those measured sizes. The error view, the progress bar and the explanation are all centred on
 * the middle of the whole view, so any of them shown at the same time overlap.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

public final class InviteFriendView extends ViewGroup {

   public InviteFriendView(Context context) {
      super(context);

      this.inviteToolBar = new MaterialToolbar(context);
      // Drops the extra start inset that Toolbar adds when a navigation icon is present.
      inviteToolBar.setContentInsetStartWithNavigation(0);
      inviteToolBar.setTitleTextAppearance(context, R.style.TitleTextAppearance);

      ivShare = new AppCompatImageView(context);
      ivShare.setBackground(
            ContextExtensions.getThemeDrawable(
                  context,
                  android.R.attr.selectableItemBackgroundBorderless
            )
      );
      ivShare.setImageResource(R.drawable.ic_share_24);
      ImageViewKt.setTint(ivShare, android.R.attr.textColorSecondary);

      errorView = new ErrorView(context);

      pbInviteFriend = new ProgressBar(context);

      this.tvExp = new MaterialTextView(context);
      TextViewKt.setCompoundDrawablesRes(
            tvExp, 0,
            R.drawable.ic_friends, 0, 0,
            13, null
      );
      tvExp.setText(R.string.invite_friend_exp);
      // Digit conversion runs after setText, so it works on the final explanation text, and it
      // runs only for a Persian locale.
      if (LocaleUtils.isPersianLocale()) {
         TextViewKt.convertToPersianDigits(tvExp);
      }
      this.tvExp.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(32));
      TextViewKt.setFont(this.tvExp, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvExp, 14);
      TextViewKt.setTextColorRes(tvExp, android.R.attr.textColorPrimary);
      tvExp.setGravity(Gravity.CENTER);

      tvMyInviteCode = new MaterialTextView(context);
      tvMyInviteCode.setBackground(
            ContextExtensions.getThemeDrawable(
                  context,
                  android.R.attr.selectableItemBackgroundBorderless
            )
      );
      // Adds 24dp of extra space to each line and leaves the multiplier at 1, which spreads a
      // multi-line code apart.
      tvMyInviteCode.setLineSpacing(
            Metrics.instance.dpToPx(24),
            1f
      );
      TextViewKt.setFont(tvMyInviteCode, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvMyInviteCode, 12);
      TextViewKt.setTextColorRes(tvMyInviteCode, android.R.attr.textColorPrimary);
      tvMyInviteCode.setGravity(Gravity.CENTER);

      // Toolbar layout params carry a gravity, so END places the share icon at the toolbar's end
      // edge, 18dp in.
      Toolbar.LayoutParams lp =
            new Toolbar.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
      lp.gravity = Gravity.END;
      lp.setMarginEnd(Metrics.instance.dpToPxInt(18));

      inviteToolBar.addView(this.ivShare, lp);
      addView(this.inviteToolBar);
      addView(this.tvExp);
      addView(this.tvMyInviteCode);
      addView(this.pbInviteFriend);
      addView(this.errorView);
   }

   private final ErrorView errorView;
   private final MaterialToolbar inviteToolBar;
   private final AppCompatImageView ivShare;
   private final ProgressBar pbInviteFriend;
   private final MaterialTextView tvExp;
   private final MaterialTextView tvMyInviteCode;

   public final ErrorView getErrorView() {
      return this.errorView;
   }

   public final MaterialToolbar getInviteToolBar() {
      return this.inviteToolBar;
   }

   public final AppCompatImageView getIvShare() {
      return this.ivShare;
   }

   public final ProgressBar getPbInviteFriend() {
      return this.pbInviteFriend;
   }

   public final MaterialTextView getTvExp() {
      return this.tvExp;
   }

   public final MaterialTextView getTvMyInviteCode() {
      return this.tvMyInviteCode;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      int toolbarTop = 0;
      int toolbarRight = r - l;
      int toolbarLeft = 0;
      int toolbarBottom = toolbarTop + Metrics.instance.dpToPxInt(56);
      inviteToolBar.layout(toolbarLeft, toolbarTop, toolbarRight, toolbarBottom);

      // The anchor is half of the full height, toolbar included, not the middle of the area below
      // the toolbar; an 800 px tall view anchors at 400.
      int verticalAnchor = (b - t) / 2;

      int errorTop = verticalAnchor - errorView.getMeasuredHeight() / 2;
      int errorRight = r - l;
      int errorLeft = 0;
      int errorBottom = errorTop + errorView.getMeasuredHeight();
      errorView.layout(errorLeft, errorTop, errorRight, errorBottom);

      int pbInviteFriendTop = verticalAnchor - pbInviteFriend.getMeasuredHeight() / 2;
      // Centres the bar horizontally: at a width of 360 with a 48 px bar, left is 180 - 24 = 156
      // and right is 204.
      int pbInviteFriendRight = (r - l) / 2 - pbInviteFriend.getMeasuredWidth() / 2 + pbInviteFriend.getMeasuredWidth();
      int pbInviteFriendLeft = (r - l) / 2 - pbInviteFriend.getMeasuredWidth() / 2;
      int pbInviteFriendBottom = pbInviteFriendTop + pbInviteFriend.getMeasuredHeight();
      pbInviteFriend.layout(
            pbInviteFriendLeft,
            pbInviteFriendTop,
            pbInviteFriendRight,
            pbInviteFriendBottom
      );

      // With the 400 anchor, a 100 px tall text spans 350 to 450 and is centred on the view's
      // width.
      int expTop = verticalAnchor - tvExp.getMeasuredHeight() / 2;
      int expRight = (r - l) / 2 + tvExp.getMeasuredWidth() / 2;
      int expLeft = (r - l) / 2 - tvExp.getMeasuredWidth() / 2;
      int expBottom = verticalAnchor + tvExp.getMeasuredHeight() / 2;
      tvExp.layout(expLeft, expTop, expRight, expBottom);

      // The code sits 24dp below the explanation and is centred. Because it is measured with no
      // width limit, a line wider than the view runs past both edges.
      int textTop = expBottom + Metrics.instance.dpToPxInt(24);
      int textRight = (r - l) / 2 + tvMyInviteCode.getMeasuredWidth() / 2;
      int textLeft = (r - l) / 2 - tvMyInviteCode.getMeasuredWidth() / 2;
      int textBottom = textTop + tvMyInviteCode.getMeasuredHeight();
      tvMyInviteCode.layout(textLeft, textTop, textRight, textBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

      inviteToolBar.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
      );

      // The explanation wraps within the width minus 32dp, for example 328 px of a 360 px view at
      // 1 px per dp.
      tvExp.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(32)),
            MeasureSpecs.unspecifiedSpec()
      );
      // An unspecified width keeps each line of the code at its natural width without wrapping.
      tvMyInviteCode.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      // The error view may use the full width and any height it needs.
      errorView.measure(
            widthMeasureSpec,
            MeasureSpecs.unspecifiedSpec()
      );

      pbInviteFriend.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      // ViewGroup has no onMeasure of its own, so View's default applies and the view takes the
      // offered size for exact and at-most specs. The child measurements above do not affect that
      // size.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
