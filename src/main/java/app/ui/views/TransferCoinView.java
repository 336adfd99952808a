/*
 * Builds the coin-transfer screen in code: a title naming the signed-in user's email, a
 * destination email field, a coin count field, a transfer progress button, a history button and a
 * restriction note that starts hidden. The constructor reads the email from PreferencesRepo and
 * formats it into the title, setting a medium typeface over the email wherever it is found.
 * onMeasure sizes every child to the width minus 48dp. onLayout builds two independent stacks: the
 * title and fields grow down from the top, and the history button, transfer button and note grow
 * up from the bottom. The space between the two stacks therefore depends on this view's height.
 */
package app.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.FontCache;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.data.local.PreferencesRepo;
import ralrira.utilities.Metrics;

public final class TransferCoinView extends ViewGroup {
    private final MaterialTextView titleTransferCoin;
    private final OutlinedInputLayout tilEmail;
    private final OutlinedInputLayout tilCoinTransferCoin;
    private final TextInputEditText tietEmail;
    private final TextInputEditText tietCoinTransferCoin;
    private final ProgressButton bTransferCoin;
    private final MaterialButton bHistory;
    private final MaterialTextView tvExpRestriction;

    public TransferCoinView(Context context) {
        super(context);
       // The email is read only here; nothing in this class refreshes the title afterwards.
       String userEmail = PreferencesRepo.Companion.getInstance(-1).getUserEmail();
        String[] emailText = new String[]{
                userEmail
        };
        // The email is passed as a format argument, and the check below still tests whether the
        // resulting string contains it.
        String textResult = context.getString(R.string.transfer_coin_title, userEmail);
        MaterialTextView titleTransferCoinView = new MaterialTextView(context);
        // A case-insensitive search decides the styling. If the formatted text does not include
        // the email, plain text is set and no span is built.
        boolean personalInfo = kotlin.text.StringsKt.contains(textResult, emailText[0], true);
        if (!personalInfo) {
            titleTransferCoinView.setText(textResult);
        } else {
            // Medium typeface for the email inside the title
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(textResult);
            String word = emailText[0];
            // The span covers the first case-insensitive match. An email of 12 characters found at
            // index 20 styles characters 20 through 31, because the end index 32 is exclusive.
            int wordStart = kotlin.text.StringsKt.indexOf(textResult, word, 0, true);
            int wordEnd = word.length() + wordStart;
            // The anonymous style only swaps the typeface, each time the span is drawn, leaving
            // size and colour to the view; FontCache supplies the medium font. With
            // exclusive-exclusive flags, text inserted at either edge is not pulled into the span.
            textBuilder.setSpan(new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setTypeface(FontCache.INSTANCE.getTypeface(context, R.font.font_medium));
                }
            }, wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder is wrapped in an immutable SpannedString before it is handed to the
            // view.
            SpannedString spannedText = new SpannedString(textBuilder);
            titleTransferCoinView.setText(spannedText);
        }
        boolean isPersianLocale = LocaleUtils.isPersianLocale();
        // Base direction follows the Persian-locale check, not the text content, so a title mixing
        // the email with localized words keeps one fixed direction.
        titleTransferCoinView.setTextDirection(isPersianLocale ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        TextViewKt.setFont(titleTransferCoinView, R.font.font_regular);
        TextViewKt.setTextSizeSp(titleTransferCoinView, 14);
        TextViewKt.setTextColorAttr(titleTransferCoinView, android.R.attr.textColorPrimary);

        titleTransferCoin = titleTransferCoinView;
        OutlinedInputLayout tilEmailView = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // Both input layouts stay left-to-right under any locale, so addresses and digits keep
        // that layout.
        tilEmailView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        tilEmail = tilEmailView;
        OutlinedInputLayout tilCoinTransferCoinView = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        tilCoinTransferCoinView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        tilCoinTransferCoin = tilCoinTransferCoinView;
        TextInputEditText tietEmailView = new TextInputEditText(tilEmailView.getContext());
        tietEmailView.setId(R.id.textInputEditTextNumberTransferCoin);
        tietEmailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tietEmailView.setHint(R.string.destination_email);
        tietEmailView.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietEmailView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietEmailView, 14);
        tietEmail = tietEmailView;
        // Built from the coin layout's context, just as the email edit text uses the email
        // layout's context.
        TextInputEditText tietCoinTransferCoinView = new TextInputEditText(tilCoinTransferCoin.getContext());
        tietCoinTransferCoinView.setId(R.id.textInputEditTextCoinTransferCoin);
        tietCoinTransferCoinView.setInputType(InputType.TYPE_CLASS_NUMBER);
        tietCoinTransferCoinView.setHint(R.string.coin_count);
        tietCoinTransferCoinView.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietCoinTransferCoinView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietCoinTransferCoinView, 14);
        // The number class without signed or decimal flags, plus a six-character length filter,
        // keeps entry to at most six digits. The largest value typed is therefore 999999, and an
        // empty field is still possible.
        tietCoinTransferCoinView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        tietCoinTransferCoin = tietCoinTransferCoinView;
        ProgressButton bTransferCoinView = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton tryAgainButton = bTransferCoinView.getButton();
        tryAgainButton.setText(R.string.transfer);
        TextViewKt.setFont(tryAgainButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(tryAgainButton, 16);
        tryAgainButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        tryAgainButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bTransferCoin = bTransferCoinView;
        // Uses the outlined style attribute, unlike the filled ProgressButton above. Its icon is
        // tinted with the primary colour attribute and sits at the start of the text, 8dp from it.
        MaterialButton bHistoryView = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        bHistoryView.setText(R.string.transfer_history);
        TextViewKt.setFont(bHistoryView, R.font.font_medium);
        TextViewKt.setTextSizeSp(bHistoryView, 16);
        bHistoryView.setIconResource(R.drawable.ic_invite_history);
        TextViewKt.setDrawableTint(bHistoryView, R.attr.colorPrimary);
        bHistoryView.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        bHistoryView.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bHistoryView.setIconPadding(Metrics.INSTANCE.dpToPxInt(8));
        bHistory = bHistoryView;
        MaterialTextView tvExpRestrictionView = new MaterialTextView(context);
        tvExpRestrictionView.setText(R.string.transfer_coin_restriction_exp);
        TextViewKt.setFont(tvExpRestrictionView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvExpRestrictionView, 12);
        TextViewKt.setTextColorAttr(tvExpRestrictionView, android.R.attr.textColorHint);
        // Starts gone, yet it is still measured and placed on every pass. Callers reach it through
        // getTvExpRestriction to show it, and it then appears 8dp above the transfer button
        // without any relayout logic here.
        tvExpRestrictionView.setVisibility(View.GONE);
        tvExpRestrictionView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvExpRestriction = tvExpRestrictionView;
        // Each edit text goes into its input layout with width-matching LinearLayout params. Only
        // the two wrappers become children of this view.
        tilEmailView.addView(tietEmailView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tilCoinTransferCoinView.addView(tietCoinTransferCoin, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleTransferCoinView);
        addView(tilEmailView);
        addView(tilCoinTransferCoinView);
        addView(bTransferCoinView);
        addView(bHistoryView);
        addView(tvExpRestrictionView);
    }

    public final MaterialButton getBHistory() {
        return bHistory;
    }

    public final ProgressButton getBTransferCoin() {
        return bTransferCoin;
    }

    public final TextInputEditText getTietCoinTransferCoin() {
        return tietCoinTransferCoin;
    }

    public final TextInputEditText getTietEmail() {
        return tietEmail;
    }

    public final OutlinedInputLayout getTilCoinTransferCoin() {
        return tilCoinTransferCoin;
    }

    public final OutlinedInputLayout getTilEmail() {
        return tilEmail;
    }

    public final MaterialTextView getTitleTransferCoin() {
        return titleTransferCoin;
    }

    public final MaterialTextView getTvExpRestriction() {
        return tvExpRestriction;
    }

    /**
     * Children are measured before super.onMeasure, which then takes this view's own size from the
     * parent's specs alone. Every child gets an exact width of the offered width minus 48dp, e.g.
     * 936 px at 1080 px and density 3. The two buttons also get an exact 48dp height; the rest
     * keep their natural height at that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        tvExpRestriction.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        titleTransferCoin.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        tilEmail.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        tilCoinTransferCoin.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        bTransferCoin.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        bHistory.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int parentHeight = b - t;
// title
        int titleRight = parentWidth - Metrics.INSTANCE.dpToPxInt(24);
        // The right value is 24dp in from the right edge and the left value is 24dp plus the
        // title's measured width. When the laid-out width equals the measured spec width, both
        // land on one point: 1008 and 72 + 936 = 1008 at 1080 px and density 3.
        int titleLeft = Metrics.INSTANCE.dpToPxInt(24) + titleTransferCoin.getMeasuredWidth();
        // The top stack has no toolbar above it, so the title starts 24dp from this view's top.
        int titleTop = Metrics.INSTANCE.dpToPxInt(24);
        int titleBottom = titleTop + titleTransferCoin.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(titleTransferCoin, titleRight, titleLeft, titleTop, titleBottom);
// tilEmail below the title.
        int emailLayoutTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        // The fields follow the title with gaps of 24dp and then 32dp, so a taller wrapped title
        // pushes both fields down.
        int emailLayoutBottom = emailLayoutTop + tilEmail.getMeasuredHeight();
        tilEmail.layout(Metrics.INSTANCE.dpToPxInt(24),
                emailLayoutTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24),
                emailLayoutBottom);
// tilCoinTransferCoin below tilEmail.
        int coinLayoutTop = emailLayoutBottom + Metrics.INSTANCE.dpToPxInt(32);
        int coinLayoutBottom = coinLayoutTop + tilCoinTransferCoin.getMeasuredHeight();
        tilCoinTransferCoin.layout(Metrics.INSTANCE.dpToPxInt(24),
                coinLayoutTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24),
                coinLayoutBottom);
// bHistory at the bottom.
        int historyButtonBottom = parentHeight - Metrics.INSTANCE.dpToPxInt(24);
        // Bottom stack example at 2000 px tall and density 3: the history button spans 1784 to
        // 1928, the transfer button 1592 to 1736, and the note ends at 1568.
        int historyButtonTop = historyButtonBottom - bHistory.getMeasuredHeight();
        bHistory.layout(Metrics.INSTANCE.dpToPxInt(24),
                historyButtonTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24),
                historyButtonBottom);
// Layout above bHistory for bTransferCoin.
        int transferButtonBottom = historyButtonTop - Metrics.INSTANCE.dpToPxInt(16);
        int transferButtonTop = transferButtonBottom - bTransferCoin.getMeasuredHeight();
        bTransferCoin.layout(Metrics.INSTANCE.dpToPxInt(24),
                transferButtonTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24),
                transferButtonBottom);
// Layout above bTransferCoin for tvExpRestriction, centered horizontally.
        int expRestrictionBottom = transferButtonTop - Metrics.INSTANCE.dpToPxInt(8);
        int expRestrictionTop = expRestrictionBottom - tvExpRestriction.getMeasuredHeight();
        // The note is centred with integer halves. Because it was measured at the width minus
        // 48dp, it lines up with the 24dp margins the buttons use.
        int expRestrictionRight = parentWidth / 2 + tvExpRestriction.getMeasuredWidth() / 2;
        int expRestrictionLeft = parentWidth / 2 - tvExpRestriction.getMeasuredWidth() / 2;
        tvExpRestriction.layout(expRestrictionLeft,
                expRestrictionTop,
                expRestrictionRight,
                expRestrictionBottom);
    }
}
