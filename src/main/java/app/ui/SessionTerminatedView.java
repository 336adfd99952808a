/*
 * Stacks a title with an icon, a subtitle, and a row of two equal-width buttons, transfer on the
 * left and logout on the right. The constructor creates and styles the four children and adds them
 * in that order, and getters expose them to callers. onMeasure sizes every child from the
 * available width and sets this view's height to the stacked rows plus 40dp of gaps. onLayout
 * positions the children from those measured sizes, so it depends on a measure pass having run
 * first.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

public final class SessionTerminatedView extends ViewGroup {
   private final MaterialButton logoutButton;
   private final MaterialTextView subtitleView;
   private final FilledBigButton transferButton;
   private final MaterialTextView titleView;

   public SessionTerminatedView(Context context) {
      super(context);
      Context titleContext = this.getContext();
      MaterialTextView textView = new MaterialTextView(titleContext);
      TextViewKt.setCompoundDrawablesRes(textView, 0, R.drawable.ic_telegram_terminated, 0, 0, 13, (Object)null);
      textView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(24));
      textView.setGravity(Gravity.CENTER);
      TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
      TextViewKt.setTextSizeSp(textView, 20);
      textView.setText(R.string.telegram_session_terminated);
      TextViewKt.setFont(textView, R.font.font_medium);
      this.titleView = textView;
      Context subtitleContext = this.getContext();
      textView = new MaterialTextView(subtitleContext);
      textView.setGravity(Gravity.CENTER);
      TextViewKt.setTextColorRes(textView, android.R.attr.textColorSecondary);
      TextViewKt.setTextSizeSp(textView, 14);
      TextViewKt.setFont(textView, R.font.font_regular);
      textView.setText(R.string.telegram_session_terminated_exp);
      this.subtitleView = textView;
      Context buttonContext = this.getContext();
      Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
      FilledBigButton transfer = new FilledBigButton(buttonContext);
      transfer.setCornerRadius(Metrics.instance.dpToPxInt(24));
      transfer.setText(R.string.coin_transfer);
      TextViewKt.setFont(transfer, R.font.font_medium);
      TextViewKt.setTextSizeSp(transfer, 16);
      this.transferButton = transfer;
      buttonContext = this.getContext();
      // Logout is a plain MaterialButton styled through the outlinedButtonBig attribute, while
      // transfer uses FilledBigButton.
      MaterialButton logout = new MaterialButton(buttonContext, (AttributeSet)null, R.attr.outlinedButtonBig);
      logout.setCornerRadius(Metrics.instance.dpToPxInt(24));
      logout.setText(R.string.logout);
      TextViewKt.setFont(logout, R.font.font_medium);
      TextViewKt.setTextSizeSp(logout, 16);
      this.logoutButton = logout;
      this.addView((View)this.titleView);
      this.addView((View)this.subtitleView);
      this.addView((View)this.transferButton);
      this.addView((View)this.logoutButton);
   }

   public final MaterialButton getBtnLogout() {
      return this.logoutButton;
   }

   public final FilledBigButton getBtnTransfer() {
      return this.transferButton;
   }

   public final MaterialTextView getTvSub() {
      return this.subtitleView;
   }

   public final MaterialTextView getTvTitle() {
      return this.titleView;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Children are laid out in this view's own coordinates, so the top starts at 0 and the width
      // is r - l.
      int width = r - l;
      // currentTop tracks the bottom of the row just placed, and each child spans from currentTop
      // minus its measured height down to currentTop.
      int currentTop = 0 + this.titleView.getMeasuredHeight();
      this.titleView.layout(Metrics.instance.dpToPxInt(16), 0, width - Metrics.instance.dpToPxInt(16), currentTop);
      // The subtitle sits 16dp below the title with 24dp side margins, matching the width it was
      // measured with.
      currentTop = currentTop + Metrics.instance.dpToPxInt(16) + this.subtitleView.getMeasuredHeight();
      this.subtitleView.layout(Metrics.instance.dpToPxInt(24), currentTop - this.subtitleView.getMeasuredHeight(), width - Metrics.instance.dpToPxInt(24), currentTop);
      // The button row starts 24dp below the subtitle.
      currentTop = currentTop + Metrics.instance.dpToPxInt(24) + this.transferButton.getMeasuredHeight();
      MaterialButton button = this.transferButton;
      button.layout(Metrics.instance.dpToPxInt(24), currentTop - button.getMeasuredHeight(), Metrics.instance.dpToPxInt(24) + this.transferButton.getMeasuredWidth(), currentTop);
      // the logout button shares the transfer button's top edge
      currentTop = currentTop - this.transferButton.getMeasuredHeight() + this.logoutButton.getMeasuredHeight();
      button = this.logoutButton;
      // Logout is right-aligned 24dp from the edge. For example, with a 360px width at density 1,
      // each button is 152px wide, so transfer spans 24 to 176 and logout spans 184 to 336,
      // leaving 8px between them.
      button.layout(width - Metrics.instance.dpToPxInt(24) - this.logoutButton.getMeasuredWidth(), currentTop - button.getMeasuredHeight(), width - Metrics.instance.dpToPxInt(24), currentTop);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
      // The title gets 16dp side margins and the subtitle 24dp. Their heights are unspecified, so
      // the text can wrap to as many lines as it needs.
      this.titleView.measure(MeasureSpecs.exactlySpec(maxWidth - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
      this.subtitleView.measure(MeasureSpecs.exactlySpec(maxWidth - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
      // Each of the two buttons takes half the width minus 28dp, so 24dp outer margins and an 8dp
      // middle gap add up to the full width: 2 * (W / 2 - 28) + 48 + 8 = W.
      int buttonWidth = maxWidth / 2 - Metrics.instance.dpToPxInt(28);
      this.transferButton.measure(MeasureSpecs.exactlySpec(buttonWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      this.logoutButton.measure(MeasureSpecs.exactlySpec(buttonWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      // The height is title + subtitle + one 48dp button row + the 16dp and 24dp gaps. Only the
      // transfer button's height is counted, because both buttons share one row.
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.titleView.getMeasuredHeight() + this.subtitleView.getMeasuredHeight() + this.transferButton.getMeasuredHeight() + Metrics.instance.dpToPxInt(40)));
   }
}
