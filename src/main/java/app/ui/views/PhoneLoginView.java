/*
 * Builds the phone-number entry screen from a toolbar, a centered title and subtitle, a country
 * field with an arrow drawn over it, and a row holding a country-code field and a phone field.
 * Below these sit a warning text and a round next button, and every child is positioned by hand.
 * onMeasure takes this view's size from the parent's specs and then measures each child, deriving
 * the phone field's width from the country code's measured width. onLayout stacks the blocks top
 * to bottom below a 56dp toolbar, each offset from the bottom of the one above, and pins the
 * button near the bottom. The getters give callers the children so they can wire up input and
 * clicks.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;

import gram.members.android.R;

import ralrira.utilities.Metrics;

/**
 * View component representing the phone number input screen for a Telegram account.
 *
 * <p>The layout consists of:
 * <ul>
 *   <li>Toolbar</li>
 *   <li>Title and a subtitle explaining the purpose</li>
 *   <li>Country picker with an arrow, country code input and phone number input</li>
 *   <li>Warning message about primary Telegram account</li>
 *   <li>Next button</li>
 * </ul>
 *
 * <p>Each element is measured and laid out with the app's Metrics system for consistent sizing
 * across different screen densities.
 */
public final class PhoneLoginView extends ViewGroup {
    /**
     * Country picker container
     */
    private final OutlinedInputLayout tilCountry;
    /**
     * Wraps the country-code input; onMeasure gives it a fixed 56dp width.
     */
    private final OutlinedInputLayout tilCountryCode;
    /**
     * Wraps the phone input, which takes the rest of the row beside the country code.
     */
    private final OutlinedInputLayout tilPhone;
    /**
     * Country picker
     */
    private final TextInputEditText tietCountry;
    private final TextInputEditText tietCountryCode;
    private final TextInputEditText tietPhone;
    /**
     * Toolbar
     */
    private final MaterialToolbar toolbar;
    /**
     * Shows the phone_number string, centered under the toolbar at its own measured width.
     */
    private final MaterialTextView tvTitle;
    /**
     * Subtitle
     */
    private final MaterialTextView tvSubtitle;
    /**
     * Accessories
     */
    private final AppCompatImageView ivArrow;
    /**
     * Action buttons
     */
    private final ExtendedFloatingActionButton bNext;
    /**
     * Warning message
     */
    private final MaterialTextView tvWarning;

    /**
     * Creates a new PhoneLoginView with all necessary components for phone number input.
     *
     * @param context The context to use for creating views and accessing resources.
     */
    public PhoneLoginView(Context context) {
        super(context);

        // Initialize toolbar
        toolbar = new MaterialToolbar(context);
        // A zero inset stops the toolbar title being pushed further in when a navigation icon is
        // present.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearanceBlueBackground);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_telegram));

        // Initialize title
        tvTitle = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvTitle, 20);
        TextViewKt.setFont(tvTitle, R.font.font_bold);
        tvTitle.setText(R.string.phone_number);
        tvTitle.setGravity(Gravity.CENTER);

        // Initialize subtitle
        tvSubtitle = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvSubtitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvSubtitle, 16);
        TextViewKt.setFont(tvSubtitle, R.font.font_regular);
        tvSubtitle.setText(R.string.enter_telegram_phone_exp);
        tvSubtitle.setGravity(Gravity.CENTER);

        // Initialize country picker container
        tilCountry = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // Forces left-to-right direction on this layout and its contents regardless of locale; the
        // code and phone layouts below do the same.
        tilCountry.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        // Initialize arrow
        ivArrow = new AppCompatImageView(context);
        ivArrow.setImageResource(R.drawable.ic_arrow_right_24);
        ImageViewKt.setTint(ivArrow, android.R.attr.textColorHint);

        // Initialize country code container
        tilCountryCode = new OutlinedInputLayout(context, null, R.attr.outlineTil);

        tilCountryCode.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Clears the error icon, so an error on this 56dp-wide field shows no icon.
        tilCountryCode.setErrorIconDrawable(null);

        // Initialize phone container
        tilPhone = new OutlinedInputLayout(context, null, R.attr.outlineTil);

        tilPhone.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Initialize country picker
        tietCountry = new TextInputEditText(tilCountry.getContext());
        // With a view id, Android saves and restores the field's text in the hierarchy's instance
        // state; the other two inputs get ids for the same effect.
        tietCountry.setId(R.id.textInputEditTextTelegramLoginCountry);
        // Without focus or a cursor, tapping the field neither opens the keyboard nor allows
        // typing, so its text can only be set from code.
        tietCountry.setFocusable(false);
        tietCountry.setCursorVisible(false);
        tietCountry.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietCountry, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietCountry, 14);

        // Initialize country code input field
        tietCountryCode = new TextInputEditText(tilCountryCode.getContext());
        tietCountryCode.setId(R.id.textInputEditTextTelegramLoginCountryCode);
        tietCountryCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tietCountryCode.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietCountryCode, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietCountryCode, 14);
        tietCountryCode.setGravity(Gravity.CENTER);
        // TYPE_CLASS_NUMBER requests a numeric keyboard, and the length filter stops input past
        // four characters.
        tietCountryCode.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(4)});

        // Initialize phone input field
        tietPhone = new TextInputEditText(tilPhone.getContext());
        tietPhone.setId(R.id.textInputEditTextTelegramLoginPhone);
        // TYPE_CLASS_PHONE requests a phone keypad, and the phone_number hint shows while the
        // field is empty.
        tietPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        tietPhone.setHint(R.string.phone_number);
        tietPhone.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietPhone, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietPhone, 14);

        // Initialize warning message
        tvWarning = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvWarning, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvWarning, 14);
        TextViewKt.setFont(tvWarning, R.font.font_regular);
        tvWarning.setText(R.string.warning_primary_telegram_account);

        // Initialize next button
        bNext = new ExtendedFloatingActionButton(context);
        bNext.setCornerRadius(Metrics.instance.dpToPxInt(100));
        bNext.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_main));
        bNext.setIconResource(R.drawable.ic_arrow_forward_24);
        // The arrow icon is tinted with the background color resource so it shows against the
        // blue_main fill.
        bNext.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background)));

        // Add views to layout
        addView(toolbar);
        addView(tvTitle);
        addView(tvSubtitle);

        // Each input goes into its outlined layout with LinearLayout parameters, match_parent wide
        // and wrap_content tall, before those layouts are added to this view.
        tilCountry.addView(tietCountry, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tilCountryCode.addView(tietCountryCode, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tilPhone.addView(tietPhone, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(tilCountry);
        // Added after tilCountry so that, in default drawing order, the arrow is drawn on top of
        // the country field it overlaps.
        addView(ivArrow);
        addView(tilCountryCode);
        addView(tilPhone);

        addView(tvWarning);

        addView(bNext);
    }

    public final ExtendedFloatingActionButton getBNext() {
        return bNext;
    }

    public final AppCompatImageView getIvArrow() {
        return ivArrow;
    }

    public final TextInputEditText getTietCountry() {
        return tietCountry;
    }

    public final TextInputEditText getTietCountryCode() {
        return tietCountryCode;
    }

    public final TextInputEditText getTietPhone() {
        return tietPhone;
    }

    public final OutlinedInputLayout getTilCountry() {
        return tilCountry;
    }

    public final OutlinedInputLayout getTilCountryCode() {
        return tilCountryCode;
    }

    public final OutlinedInputLayout getTilPhone() {
        return tilPhone;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvSubtitle() {
        return tvSubtitle;
    }

    public final MaterialTextView getTvTitle() {
        return tvTitle;
    }

    public final MaterialTextView getTvWarning() {
        return tvWarning;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // Layout toolbar
        toolbar.layout(0, 0, width, Metrics.instance.dpToPxInt(56));

        // Layout title
        int titleLeft = width / 2 - tvTitle.getMeasuredWidth() / 2;
        int titleTop = Metrics.instance.dpToPxInt(56) + Metrics.instance.dpToPxInt(24);
        int titleRight = width / 2 + tvTitle.getMeasuredWidth() / 2;
        int titleBottom = titleTop + tvTitle.getMeasuredHeight();
        tvTitle.layout(titleLeft, titleTop, titleRight, titleBottom);

        // Layout subtitle
        int subtitleLeft = Metrics.instance.dpToPxInt(24);
        int subtitleTop = titleBottom + Metrics.instance.dpToPxInt(16);
        int subtitleRight = width - Metrics.instance.dpToPxInt(24);
        int subtitleBottom = subtitleTop + tvSubtitle.getMeasuredHeight();
        tvSubtitle.layout(subtitleLeft, subtitleTop, subtitleRight, subtitleBottom);

        // Layout country picker
        int contryPickerLeft = Metrics.instance.dpToPxInt(24);
        int countryPickerTop = subtitleBottom + Metrics.instance.dpToPxInt(24);
        int countryPickerRight = width - Metrics.instance.dpToPxInt(24);
        int countryPickerBottom = countryPickerTop + tilCountry.getMeasuredHeight();
        tilCountry.layout(contryPickerLeft, countryPickerTop, countryPickerRight, countryPickerBottom);

        // Layout arrow
        int arrowTop = countryPickerTop + Metrics.instance.dpToPxInt(20);
        int arrowBottom = arrowTop + ivArrow.getMeasuredHeight();
        int arrowRight = width - Metrics.instance.dpToPxInt(24) - Metrics.instance.dpToPxInt(16);
        int arrowLeft = arrowRight - ivArrow.getMeasuredWidth();
        ivArrow.layout(arrowLeft, arrowTop, arrowRight, arrowBottom);

        // Layout country code
        int countryCodeTop = countryPickerBottom + Metrics.instance.dpToPxInt(24);
        int countryCodeBottom = countryCodeTop + tilCountryCode.getMeasuredHeight();
        tilCountryCode.layout(Metrics.instance.dpToPxInt(24), countryCodeTop, Metrics.instance.dpToPxInt(24) + tilCountryCode.getMeasuredWidth(), countryCodeBottom);

        // Layout phone
        int phoneTop = countryPickerBottom + Metrics.instance.dpToPxInt(24);
        int phoneBottom = phoneTop + tilPhone.getMeasuredHeight();
        // The phone field is right-aligned at the 24dp margin. With the code spanning 24dp to 80dp
        // and the phone starting at 98dp, an 18dp gap separates them.
        tilPhone.layout(width - Metrics.instance.dpToPxInt(24) - tilPhone.getMeasuredWidth(), phoneTop, width - Metrics.instance.dpToPxInt(24), phoneBottom);

        // Layout warning
        int warningLeft = Metrics.instance.dpToPxInt(24);
        // Only phoneBottom sets the warning's position, placing it 32dp below the phone field.
        int warningTop = phoneBottom + Metrics.instance.dpToPxInt(32);
        int warningRight = width - Metrics.instance.dpToPxInt(24);
        int warningBottom = warningTop + tvWarning.getMeasuredHeight();
        tvWarning.layout(warningLeft, warningTop, warningRight, warningBottom);

        // Layout button
        int bottom2 = height - Metrics.instance.dpToPxInt(24);
        int top2 = bottom2 - bNext.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(bNext,
                Metrics.instance.dpToPxInt(24) + bNext.getMeasuredWidth(),
                width - Metrics.instance.dpToPxInt(24),
                top2,
                bottom2
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own size from the specs first; none of the child measurements below
        // feed into it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Measure toolbar
        toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));

        // Measure title
        tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());

        // Measure subtitle
        tvSubtitle.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        // Measure country picker
        tilCountry.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        // Measure arrow
        ivArrow.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)));

        // Measure country code
        tilCountryCode.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)), MeasureSpecs.unspecifiedSpec());

        // Measure phone
        tilPhone.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(66) - tilCountryCode.getMeasuredWidth()), MeasureSpecs.unspecifiedSpec());

        // Measure warning
        tvWarning.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        // Measure action buttons
        bNext.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));
    }
}
