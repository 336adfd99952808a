/*
 * Lays out a password registration screen by hand: a toolbar, a centered title, two password
 * fields stacked under it, and, anchored to the bottom, a register button with a privacy-agreement
 * checkbox and a divider above it. The constructor builds the children, gives the title a styled
 * span for two phrases when both are found in it, and adds everything. onMeasure calls super
 * first, so the view's own width is known, and then sizes the fields, the button and the divider
 * from that width. onLayout stacks the upper part downward from the toolbar and the lower part
 * upward from the button, so the two groups meet wherever the screen height puts them.
 */
package app.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;

import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import app.ui.PasswordField;
import app.ui.ProgressButton;
import app.ui.checkbox.AgreementCheckBox;
import kotlin.text.StringsKt;

public final class RegisterView extends ViewGroup {

    @NonNull
    private final MaterialToolbar toolbar;

    @NonNull
    private final MaterialTextView tvTitle;

    @NonNull
    private final PasswordField tilPassword;

    @NonNull
    private final PasswordField tilConfirmPassword;

    @NonNull
    private final ProgressButton bRegister;

    @NonNull
    private final ColorView divider;

    @NonNull
    private final AgreementCheckBox checkBoxPrivacy;

    public RegisterView(@NonNull Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);

        tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.password_title);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);

        // The parts found in the title are drawn in the medium font
        String fullString = context.getString(R.string.password_title);
        // The two phrases that are set in the medium font when both appear in the title.
        final String[] arrStrings = new String[2];
        arrStrings[0] = context.getString(R.string.password_spanned_text_note);
        arrStrings[1] = context.getString(R.string.password_spanned_text_8char);
        boolean containsText = false;
        // containsText ends up true only if every phrase is found, ignoring case; the loop stops
        // at the first missing phrase, and that leaves it false.
        for (int i = 0; i < 2; i++) {
            String str = arrStrings[i];
            if (StringsKt.contains(fullString, str, true)) {
                containsText = true;
            } else {
                containsText = false;
                break;
            }
        }
        // If either phrase is missing, the title is shown as plain text with no styling.
        if (!containsText) {
            tvTitle.setText(fullString);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullString);
            for (int i2 = 0; i2 < 2; i2++) {
                String str2 = arrStrings[i2];
                // Only the first case-insensitive match of each phrase gets the FontSpan; the
                // span's end is its start plus the phrase's length.
                int startIdx = StringsKt.indexOf(fullString, str2, 0, true);
                ssb.setSpan(new FontSpan(context), startIdx, str2.length() + startIdx, 33);
            }
            tvTitle.setText(new SpannedString(ssb));
        }

        tilPassword = new PasswordField(context, false, 2, null);
        tilConfirmPassword = new PasswordField(context, true);
        divider = new ColorView(context, 0, 2, null);

        checkBoxPrivacy = new AgreementCheckBox(context);
        checkBoxPrivacy.setText(R.string.agree_privacy_policy);
        TextViewKt.setFont(checkBoxPrivacy, R.font.font_regular);
        TextViewKt.setTextColorRes(checkBoxPrivacy, android.R.attr.textColorHint);
        TextViewKt.setTextSizeSp(checkBoxPrivacy, 10);

        ProgressButton progressButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = progressButton.getButton();
        button.setText(R.string.register);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        this.bRegister = progressButton;

        addView(toolbar);
        addView(tvTitle);
        addView(checkBoxPrivacy);
        addView(tilPassword);
        addView(tilConfirmPassword);
        addView(bRegister);
        addView(divider);
    }

    @NonNull
    public final ProgressButton getBregister() {
        return this.bRegister;
    }

    @NonNull
    public final AgreementCheckBox getCheckBoxPrivacy() {
        return this.checkBoxPrivacy;
    }

    @NonNull
    public final PasswordField getTilconfirmpassword() {
        return this.tilConfirmPassword;
    }

    @NonNull
    public final PasswordField getTilpassword() {
        return this.tilPassword;
    }

    @NonNull
    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    @NonNull
    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(
        boolean changed,
        int l,
        int t,
        int r,
        int b
    ) {
        // width and height are the view's own size; all children are placed relative to its
        // top-left corner.
        int width = r - l;
        int height = b - t;

        toolbar.layout(
            0,
            0,
            width,
            Metrics.INSTANCE.dpToPxInt(56)
        );

        // The title sits 12 dp below the 56 dp toolbar and is centered horizontally at its natural
        // width.
        int top = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(12);
        int bottom = top + tvTitle.getMeasuredHeight();
        int middle = width / 2;
        tvTitle.layout(
            middle - (tvTitle.getMeasuredWidth() / 2),
            top,
            middle + (tvTitle.getMeasuredWidth() / 2),
            bottom
        );

        // The password field starts 22 dp under the title, and the confirmation field follows 8 dp
        // under it. Both are inset 24 dp on each side, which matches the width - 48 dp they were
        // measured with.
        int top2 = bottom + Metrics.INSTANCE.dpToPxInt(22);
        int bottom2 = top2 + tilPassword.getMeasuredHeight();
        tilPassword.layout(
            Metrics.INSTANCE.dpToPxInt(24),
            top2,
            width - Metrics.INSTANCE.dpToPxInt(24),
            bottom2
        );

        int top3 = bottom2 + Metrics.INSTANCE.dpToPxInt(8);
        int bottom3 = top3 + tilConfirmPassword.getMeasuredHeight();
        tilConfirmPassword.layout(
            Metrics.INSTANCE.dpToPxInt(24),
            top3,
            width - Metrics.INSTANCE.dpToPxInt(24),
            bottom3
        );

        // The register button is anchored 20 dp above the bottom edge. For example, with a height
        // of 1600, 20 dp = 40 px and a 96 px button, the button spans 1464 to 1560.
        int bottom4 = height - Metrics.INSTANCE.dpToPxInt(20);
        int top4 = bottom4 - bRegister.getMeasuredHeight();
        bRegister.layout(
            Metrics.INSTANCE.dpToPxInt(24),
            top4,
            width - Metrics.INSTANCE.dpToPxInt(24),
            bottom4
        );

        // The checkbox sits directly above the button. In a Persian locale it is aligned to the
        // right inset, and in any other locale to the left inset.
        if (!LocaleUtils.isPersianLocale()) {
            int left = Metrics.INSTANCE.dpToPxInt(24);
            int right = checkBoxPrivacy.getMeasuredWidth() + left;
            int top5 = top4 - checkBoxPrivacy.getMeasuredHeight();
            checkBoxPrivacy.layout(
                left,
                top5,
                right,
                top4
            );
        } else {
            int left = Metrics.INSTANCE.dpToPxInt(24);
            int right = (width - Metrics.INSTANCE.dpToPxInt(24) - checkBoxPrivacy.getMeasuredWidth());
            int top6 = top4 - checkBoxPrivacy.getMeasuredHeight();
            int right2 = width - Metrics.INSTANCE.dpToPxInt(24);
            checkBoxPrivacy.layout(
                right,
                top6,
                right2,
                top4
            );
        }

        // The divider sits right above the checkbox, at full width. Continuing the example, a 96
        // px checkbox spans 1368 to 1464, so a 2 px divider spans 1366 to 1368.
        int bottom5 = top4 - checkBoxPrivacy.getMeasuredHeight();
        int top7 = bottom5 - divider.getMeasuredHeight();
        divider.layout(
            0,
            top7,
            width,
            bottom5
        );
    }

    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec
    ) {
        // Calling super first sets this view's measured size, and getMeasuredWidth below depends
        // on it.
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        );

        // The toolbar gets the parent's width spec unchanged and a fixed 56 dp height.
        toolbar.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56))
        );

        tvTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );

        // The password fields and the button are the view's width minus 48 dp, that is 24 dp of
        // margin on each side; the fields choose their own height.
        tilPassword.measure(
            MeasureSpecs.exactlySpec(getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(48)),
            MeasureSpecs.unspecifiedSpec()
        );

        tilConfirmPassword.measure(
            MeasureSpecs.exactlySpec(getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(48)),
            MeasureSpecs.unspecifiedSpec()
        );

        bRegister.measure(
            MeasureSpecs.exactlySpec(getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(48)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );

        divider.measure(
            MeasureSpecs.exactlySpec(getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
        );

        // The checkbox keeps its natural width and is forced to 48 dp tall, the height that
        // onLayout reserves for it above the button.
        checkBoxPrivacy.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }
}
