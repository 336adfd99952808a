/*
 * Stacks a knob, a titled heading with an icon, a centred description, and a start and cancel
 * button pair into a fixed vertical column. The constructor creates and styles the five children.
 * onMeasure sizes them from the available width and sets an exact total height. onLayout then
 * places them top to bottom with fixed gaps, mirroring the button pair for right-to-left locales.
 * Only the two buttons have getters.
 */
package app.ui.views;

import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class AutoJoinView extends ViewGroup {
   private final MaterialButton btnCancel;
   private final FilledBigButton btnStart;
   private final BottomSheetKnob knob;
   private final MaterialTextView tvDescription;
   private final MaterialTextView tvTitle;

   public AutoJoinView(android.content.Context context) {
      super(context);
      this.knob = new BottomSheetKnob(context);
      MaterialTextView tvTitleTemp = new MaterialTextView(context);
      tvTitleTemp.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(8));
      tvTitleTemp.setText(R.string.auto_join);
      TextViewKt.setTextSizeSp(tvTitleTemp, 20);
      TextViewKt.setFont(tvTitleTemp, R.font.font_medium);
      TextViewKt.setTextColorRes(tvTitleTemp, android.R.attr.textColorPrimary);
      // Icon goes in the first compound drawable slot, 8dp from the text, and is tinted with the
      // primary text colour.
      TextViewKt.setCompoundDrawablesRes$default(tvTitleTemp, R.drawable.ic_bottom_sheet_spark_20, 0, 0, 0, 14, null);
      TextViewKt.setDrawableTint(tvTitleTemp, android.R.attr.textColorPrimary);
      this.tvTitle = tvTitleTemp;
      MaterialTextView tvDescriptionTemp = new MaterialTextView(context);
      tvDescriptionTemp.setText(R.string.start_auto_join);
      TextViewKt.setTextColorRes(tvDescriptionTemp, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvDescriptionTemp, R.font.font_regular);
      // Centred, applied to the description's lines.
      tvDescriptionTemp.setGravity(Gravity.CENTER);
      this.tvDescription = tvDescriptionTemp;
      FilledBigButton btnStartTemp = new FilledBigButton(context);
      btnStartTemp.setCornerRadius(Metrics.instance.dpToPxInt(24));
      btnStartTemp.setText(R.string.start);
      TextViewKt.setFont(btnStartTemp, R.font.font_medium);
      TextViewKt.setTextSizeSp(btnStartTemp, 16);
      // Start text uses the theme's appBackground colour attribute instead of a text colour
      // attribute.
      btnStartTemp.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
      this.btnStart = btnStartTemp;
      MaterialButton btnCancelTemp = new MaterialButton(context, null, R.attr.outlinedButtonBig);
      btnCancelTemp.setCornerRadius(Metrics.instance.dpToPxInt(24));
      btnCancelTemp.setText(R.string.cancel);
      TextViewKt.setFont(btnCancelTemp, R.font.font_medium);
      TextViewKt.setTextSizeSp(btnCancelTemp, 16);
      this.btnCancel = btnCancelTemp;
      this.addView(this.knob);
      this.addView(this.tvTitle);
      this.addView(this.tvDescription);
      this.addView(this.btnStart);
      this.addView(this.btnCancel);
   }

   public final MaterialButton getBtnCancel() {
      return this.btnCancel;
   }

   public final FilledBigButton getBtnStart() {
      return this.btnStart;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Shift to local coordinates so every position below is measured from this view's own
      // top-left corner.
      r -= l; b -= t; l = 0; t = 0;
      int knobTop = Metrics.instance.dpToPxInt(16);
      int knobBottom = knobTop + this.knob.getMeasuredHeight();
      // Knob and title are centred horizontally by placing half of each measured width on either
      // side of r / 2.
      this.knob.layout(r / 2 - this.knob.getMeasuredWidth() / 2, knobTop, r / 2 + this.knob.getMeasuredWidth() / 2, knobBottom);
      int tvTitleTop = knobBottom + Metrics.instance.dpToPxInt(40);
      int tvTitleBottom = tvTitleTop + this.tvTitle.getMeasuredHeight();
      this.tvTitle.layout(r / 2 - this.tvTitle.getMeasuredWidth() / 2, tvTitleTop, r / 2 + this.tvTitle.getMeasuredWidth() / 2, tvTitleBottom);
      int tvDescTop = tvTitleBottom + Metrics.instance.dpToPxInt(40);
      int tvDescBottom = tvDescTop + this.tvDescription.getMeasuredHeight();
      // Description spans the view with 32dp side margins, matching the width - 64dp it was
      // measured with.
      this.tvDescription.layout(Metrics.instance.dpToPxInt(32), tvDescTop, r - Metrics.instance.dpToPxInt(32), tvDescBottom);
      int btnTop = tvDescBottom + Metrics.instance.dpToPxInt(24);
      int btnBottom = btnTop + this.btnStart.getMeasuredHeight();
      int okBtnLeft;
      int okBtnRight;
      // In right-to-left locales Start sits 24dp from the left edge and Cancel 24dp from the
      // right. Left-to-right swaps them, so Start is always on the trailing side.
      if (LocaleUtils.isRtlLocale()) {
         okBtnLeft = Metrics.instance.dpToPxInt(24);
         okBtnRight = okBtnLeft + this.btnStart.getMeasuredWidth();
      } else {
         okBtnRight = r - Metrics.instance.dpToPxInt(24);
         okBtnLeft = okBtnRight - this.btnStart.getMeasuredWidth();
      }

      this.btnStart.layout(okBtnLeft, btnTop, okBtnRight, btnBottom);
      int cancelBtnLeft;
      int cancelBtnRight;
      if (LocaleUtils.isRtlLocale()) {
         cancelBtnRight = r - Metrics.instance.dpToPxInt(24);
         cancelBtnLeft = cancelBtnRight - this.btnCancel.getMeasuredWidth();
      } else {
         cancelBtnLeft = Metrics.instance.dpToPxInt(24);
         cancelBtnRight = cancelBtnLeft + this.btnCancel.getMeasuredWidth();
      }

      this.btnCancel.layout(cancelBtnLeft, btnTop, cancelBtnRight, btnBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
      this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      this.tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      this.tvDescription.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
      // Each button gets half of width minus 64dp. With 24dp outer insets this leaves a 16dp gap:
      // a 360dp width gives 148dp buttons and 360 - 48 - 296 = 16dp between them.
      int btnWidth = (width - Metrics.instance.dpToPxInt(64)) / 2;
      int btnWidFuncMeasureSpecs = MeasureSpecs.exactlySpec(btnWidth);
      int btnHeiFuncMeasureSpecs = MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48));
      this.btnStart.measure(btnWidFuncMeasureSpecs, btnHeiFuncMeasureSpecs);
      this.btnCancel.measure(btnWidFuncMeasureSpecs, btnHeiFuncMeasureSpecs);
      // The 144dp covers every fixed gap in onLayout: 16 above the knob, 40 below it, 40 below the
      // title, 24 above the buttons, and the remaining 24 below them.
      int sumHeight = this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvDescription.getMeasuredHeight() + this.btnStart.getMeasuredHeight() + Metrics.instance.dpToPxInt(144);
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(sumHeight));
   }
}
