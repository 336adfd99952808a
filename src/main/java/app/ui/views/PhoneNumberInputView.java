/*
 * Lays out a phone number entry screen by hand. From top to bottom it shows a 56dp toolbar, a
 * centered prompt, a row with a country code field on the left and the number field filling the
 * rest, and a wide next button near the bottom. The constructor builds and styles the children and
 * wraps each edit text in its outlined input layout. onMeasure gives every child a fixed or
 * natural size from the available width. onLayout places the children top to bottom, each position
 * depending on the one above. Getters hand the fields, toolbar and progress button to callers.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleManager;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class PhoneNumberInputView extends ViewGroup {

    private final ProgressButton b;

    private final TextInputEditText tietCountryCode;

    private final TextInputEditText tietNumber;

    private final OutlinedInputLayout tilCountryCode;

    private final OutlinedInputLayout tilNumber;

    private final MaterialToolbar toolbar;

    private final MaterialTextView tvTitle;

    public PhoneNumberInputView(Context context) {
        super(context);
        MaterialToolbar materialToolbar = new MaterialToolbar(context);
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        materialToolbar.setNavigationIcon(null);
        this.toolbar = materialToolbar;
        MaterialTextView materialTextView = new MaterialTextView(context);
        materialTextView.setText(R.string.enter_phone);
        TextViewKt.setFont(materialTextView, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView, 14);
        TextViewKt.setTextColorRes(materialTextView, android.R.attr.textColorPrimary);
        this.tvTitle = materialTextView;
        OutlinedInputLayout outlinedInputLayout = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // Layout direction 0 is LTR, which keeps the number field left-to-right even in
        // right-to-left locales.
        outlinedInputLayout.setLayoutDirection(0);
        this.tilNumber = outlinedInputLayout;
        this.tilCountryCode = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        TextInputEditText textInputEditText = new TextInputEditText(this.tilNumber.getContext());
        textInputEditText.setId(R.id.editTextPhoneRegister);
        // Input type 3 is TYPE_CLASS_PHONE, which asks for a phone keypad.
        textInputEditText.setInputType(3);
        textInputEditText.setHint(R.string.phone_number);
        textInputEditText.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(textInputEditText, R.font.font_regular);
        TextViewKt.setTextSizeSp(textInputEditText, 14);
        this.tietNumber = textInputEditText;
        TextInputEditText textInputEditText2 = new TextInputEditText(this.tilCountryCode.getContext());
        // Input type 2 is TYPE_CLASS_NUMBER. The field also can't take focus and shows no cursor,
        // so it can't be typed into directly.
        textInputEditText2.setInputType(2);
        textInputEditText2.setFocusable(false);
        textInputEditText2.setCursorVisible(false);
        textInputEditText2.setGravity(Gravity.CENTER);
        TextViewKt.setFont(textInputEditText2, R.font.font_regular);
        TextViewKt.setTextSizeSp(textInputEditText2, 14);
        // The default code depends only on whether shouldUsePersian returns true for this context.
        textInputEditText2.setText(LocaleManager.INSTANCE.shouldUsePersian(context) ? "98" : "1");
        this.tietCountryCode = textInputEditText2;
        ProgressButton progressButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = progressButton.getButton();
        button.setText(R.string.next);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.instance.dpToPxInt(24));
        button.setIconGravity(2);
        this.b = progressButton;
        addView(this.toolbar);
        addView(this.tvTitle);
        // MATCH_PARENT width makes each edit text fill its input layout. The layouts are added to
        // this view only after they hold their edit texts.
        this.tilNumber.addView(this.tietNumber, new LinearLayout.LayoutParams(-1, -2));
        this.tilCountryCode.addView(this.tietCountryCode, new LinearLayout.LayoutParams(-1, -2));
        addView(this.tilNumber);
        addView(this.tilCountryCode);
        addView(this.b);
    }

    public final ProgressButton getB() {
        return this.b;
    }

    public final TextInputEditText getTietCountryCode() {
        return this.tietCountryCode;
    }

    public final TextInputEditText getTietNumber() {
        return this.tietNumber;
    }

    public final OutlinedInputLayout getTilCountryCode() {
        return this.tilCountryCode;
    }

    public final OutlinedInputLayout getTilNumber() {
        return this.tilNumber;
    }

    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        Metrics metrics = Metrics.instance;
        this.toolbar.layout(0, 0, width, metrics.dpToPxInt(56));
        // The title starts 16dp below the 56dp toolbar.
        int titleTop = metrics.dpToPxInt(56) + metrics.dpToPxInt(16);
        int titleBottom = this.tvTitle.getMeasuredHeight() + titleTop;
        int centerX = width / 2;
        this.tvTitle.layout(centerX - this.tvTitle.getMeasuredWidth() / 2, titleTop, centerX + this.tvTitle.getMeasuredWidth() / 2, titleBottom);
        // The number field is right-aligned 16dp from the edge. With the widths from onMeasure its
        // left edge lands at 96dp. That leaves a 16dp gap after the country code field, which
        // spans 16dp to 80dp.
        int numberRight = width - metrics.dpToPxInt(16);
        int numberLeft = numberRight - this.tilNumber.getMeasuredWidth();
        int fieldsTop = titleBottom + metrics.dpToPxInt(24);
        // Both fields use the number field's height for their bottom, so the country code field is
        // stretched or cut to match it.
        int fieldsBottom = this.tilNumber.getMeasuredHeight() + fieldsTop;
        this.tilNumber.layout(numberLeft, fieldsTop, numberRight, fieldsBottom);
        int codeLeft = metrics.dpToPxInt(16);
        this.tilCountryCode.layout(codeLeft, fieldsTop, this.tilCountryCode.getMeasuredWidth() + codeLeft, fieldsBottom);
        // The button's bottom sits 22dp above this view's bottom. It spans from 24dp in on each
        // side, the same width measured below.
        int buttonBottom = height - metrics.dpToPxInt(22);
        int buttonTop = buttonBottom - this.b.getMeasuredHeight();
        this.b.layout(metrics.dpToPxInt(24), buttonTop, width - metrics.dpToPxInt(24), buttonBottom);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure only sets this view's own size from the specs, so every child is
        // measured explicitly below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));
        // Unspecified in both directions, so the prompt is measured at its unwrapped width, and
        // onLayout centers it on that width.
        this.tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tilCountryCode.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        // Example on a 360dp-wide view: 360 − 48 − 64 leaves 248dp for the number field. The 48dp
        // covers the two 16dp outer margins and the 16dp gap.
        this.tilNumber.measure(MeasureSpecs.exactlySpec((size - Metrics.instance.dpToPxInt(48)) - this.tilCountryCode.getMeasuredWidth()), MeasureSpecs.unspecifiedSpec());
        this.b.measure(MeasureSpecs.exactlySpec(size - Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
    }
}
