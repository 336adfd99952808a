/*
 * Lays out a feedback form. It holds a knob, a centred message, a text field limited to 256
 * characters inside an outlined input layout, a counter under the field, and positive and negative
 * buttons pinned to the bottom. onMeasure only fixes the view at 417dp high and measures no
 * children. onLayout measures each child just before placing it, stacks the upper children from
 * the top and anchors the buttons to the bottom edge. The field, counter and both buttons have
 * getters.
 */
package app.ui.views;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class FeedbackView extends ViewGroup {
   private final MaterialButton btnNegative;
   private final FilledBigButton btnPositive;
   private final BottomSheetKnob knob;
   private final TextInputEditText editText;
   private final MaterialTextView messageText;
   private final TextInputLayout inputLayout;
   private final MaterialTextView tvCharacterLimit;

   public FeedbackView(android.content.Context context) {
      super(context);
      this.knob = new BottomSheetKnob(context);
      MaterialTextView messageTextTemp = new MaterialTextView(context);
      messageTextTemp.setGravity(Gravity.CENTER);
      messageTextTemp.setText(R.string.send_feedback_message);
      TextViewKt.setTextColorRes(messageTextTemp, android.R.attr.textColorPrimary);
      TextViewKt.setFont(messageTextTemp, R.font.font_regular);
      this.messageText = messageTextTemp;
      // Input layout uses the outlineTil style attribute. Both it and the field get ids, so each
      // can be found by id and its state kept by the framework.
      TextInputLayout inputLayoutTemp = new TextInputLayout(context, null, R.attr.outlineTil);
      inputLayoutTemp.setId(R.id.tilFeedback);
      this.inputLayout = inputLayoutTemp;
      // The field is created from the input layout's context, which may differ from the context
      // passed to this view.
      TextInputEditText editTextTemp = new TextInputEditText(this.inputLayout.getContext());
      editTextTemp.setId(R.id.etFeedback);
      // Input stops at 256 characters: the length filter drops any extra typed text and truncates
      // longer pasted text.
      editTextTemp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
      // Text begins at the leading edge in both directions.
      editTextTemp.setGravity(Gravity.START);
      editTextTemp.setHint(R.string.feedback);
      TextViewKt.setFont(editTextTemp, R.font.font_regular);
      TextViewKt.setTextSizeSp(editTextTemp, 14);
      this.editText = editTextTemp;
      MaterialTextView tvCharacterLimitTemp = new MaterialTextView(context);
      // Counter starts with 0 formatted into its string; getTvCharacterLimit lets the text be
      // replaced as the count changes.
      tvCharacterLimitTemp.setText(context.getString(R.string.feedback_character_limit, 0));
      TextViewKt.setTextSizeSp(tvCharacterLimitTemp, 12);
      TextViewKt.setFont(tvCharacterLimitTemp, R.font.font_regular);
      this.tvCharacterLimit = tvCharacterLimitTemp;
      FilledBigButton btnPositiveTemp = new FilledBigButton(context);
      btnPositiveTemp.setCornerRadius(Metrics.instance.dpToPxInt(24));
      btnPositiveTemp.setText(R.string.send_feedback);
      TextViewKt.setFont(btnPositiveTemp, R.font.font_medium);
      TextViewKt.setTextSizeSp(btnPositiveTemp, 16);
      btnPositiveTemp.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
      this.btnPositive = btnPositiveTemp;
      MaterialButton btnNegativeTemp = new MaterialButton(context, null, R.attr.outlinedButtonBig);
      btnNegativeTemp.setCornerRadius(Metrics.instance.dpToPxInt(24));
      btnNegativeTemp.setText(R.string.cancel);
      TextViewKt.setFont(btnNegativeTemp, R.font.font_medium);
      TextViewKt.setTextSizeSp(btnNegativeTemp, 16);
      this.btnNegative = btnNegativeTemp;
      View editTextView = this.editText;
      // -1 is MATCH_PARENT, so the field fills the input layout's width and is fixed at 182dp
      // tall.
      LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(-1, Metrics.instance.dpToPxInt(182));
      this.inputLayout.addView(editTextView, editTextParams);
      this.addView(this.knob);
      this.addView(this.messageText);
      this.addView(this.inputLayout);
      this.addView(this.tvCharacterLimit);
      this.addView(this.btnPositive);
      this.addView(this.btnNegative);
   }

   public final MaterialButton getBtnNegative() {
      return this.btnNegative;
   }

   public final FilledBigButton getBtnPositive() {
      return this.btnPositive;
   }

   public final TextInputEditText getEditText() {
      return this.editText;
   }

   public final MaterialTextView getTvCharacterLimit() {
      return this.tvCharacterLimit;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      r -= l; b -= t; l = 0; t = 0;
      // Children are measured here instead of in onMeasure. Each measure call must stay ahead of
      // the getMeasured* reads used to place that child.
      this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      int knobTop = Metrics.instance.dpToPxInt(16);
      int knobBottom = knobTop + this.knob.getMeasuredHeight();
      this.knob.layout(r / 2 - this.knob.getMeasuredWidth() / 2, knobTop, r / 2 + this.knob.getMeasuredWidth() / 2, knobBottom);
      // Message and input layout are both measured at width minus 48dp and placed with 24dp
      // margins on each side.
      this.messageText.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
      int messageTextTop = knobBottom + Metrics.instance.dpToPxInt(16);
      int messageTextBottom = messageTextTop + this.messageText.getMeasuredHeight();
      this.messageText.layout(Metrics.instance.dpToPxInt(24), messageTextTop, r - Metrics.instance.dpToPxInt(24), messageTextBottom);
      this.inputLayout.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
      int textInputTop = messageTextBottom + Metrics.instance.dpToPxInt(30);
      int textInputBottom = textInputTop + this.inputLayout.getMeasuredHeight();
      this.inputLayout.layout(Metrics.instance.dpToPxInt(24), textInputTop, r - Metrics.instance.dpToPxInt(24), textInputBottom);
      this.tvCharacterLimit.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      int tvCharacterLimitTop = textInputBottom + Metrics.instance.dpToPxInt(8);
      int tvCharacterLimitBottom = tvCharacterLimitTop + this.tvCharacterLimit.getMeasuredHeight();
      int tvCharacterLimitLeft;
      int tvCharacterLimitRight;
      // Counter sits at the trailing edge, 28dp in: on the left in right-to-left locales, on the
      // right otherwise.
      if (LocaleUtils.isRtlLocale()) {
         tvCharacterLimitLeft = Metrics.instance.dpToPxInt(28);
         tvCharacterLimitRight = tvCharacterLimitLeft + this.tvCharacterLimit.getMeasuredWidth();
      } else {
         tvCharacterLimitRight = r - Metrics.instance.dpToPxInt(28);
         tvCharacterLimitLeft = tvCharacterLimitRight - this.tvCharacterLimit.getMeasuredWidth();
      }

      this.tvCharacterLimit.layout(tvCharacterLimitLeft, tvCharacterLimitTop, tvCharacterLimitRight, tvCharacterLimitBottom);
      // Each button gets half of width minus 56dp, leaving 8dp between them inside the 24dp
      // insets. E.g. 360px wide gives 152px buttons and 360 - 48 - 304 = 8px gap.
      int buttonWidth = (r - Metrics.instance.dpToPxInt(56)) / 2;
      int buttonWidFuncMeasureSpecs = MeasureSpecs.exactlySpec(buttonWidth);
      // Buttons hang from the bottom edge, not from the counter. At one pixel per dp and the fixed
      // 417 height they span 345 to 393, and the space above them depends on that height.
      int btnBottom = b - Metrics.instance.dpToPxInt(24);
      int btnTop = btnBottom - Metrics.instance.dpToPxInt(48);
      this.btnPositive.measure(buttonWidFuncMeasureSpecs, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      int btnPositiveRight;
      int btnPositiveLeft;
      // Positive goes to the trailing side and negative to the leading side, mirrored for
      // right-to-left locales.
      if (LocaleUtils.isRtlLocale()) {
         btnPositiveLeft = Metrics.instance.dpToPxInt(24);
         btnPositiveRight = btnPositiveLeft + this.btnPositive.getMeasuredWidth();
      } else {
         btnPositiveRight = r - Metrics.instance.dpToPxInt(24);
         btnPositiveLeft = btnPositiveRight - this.btnPositive.getMeasuredWidth();
      }

      this.btnPositive.layout(btnPositiveLeft, btnTop, btnPositiveRight, btnBottom);
      this.btnNegative.measure(buttonWidFuncMeasureSpecs, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      int btnNegativeLeft;
      int btnNegativeRight;
      if (LocaleUtils.isRtlLocale()) {
         btnNegativeRight = r - Metrics.instance.dpToPxInt(24);
         btnNegativeLeft = btnNegativeRight - this.btnNegative.getMeasuredWidth();
      } else {
         btnNegativeLeft = Metrics.instance.dpToPxInt(24);
         btnNegativeRight = btnNegativeLeft + this.btnNegative.getMeasuredWidth();
      }

      this.btnNegative.layout(btnNegativeLeft, btnTop, btnNegativeRight, btnBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Height is always 417dp whatever the parent's height spec says. Width follows the parent's
      // spec through the default measurement.
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(417)));
   }
}
