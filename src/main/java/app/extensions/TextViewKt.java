/*
 * Extension helpers for TextView and String. They cover span editing for relative text sizes and
 * underline-free links, theme-resolved colours and tints, cached fonts and sp text sizes. They
 * also cover RTL-aware compound drawables and conversion of ASCII digits to Extended Arabic-Indic
 * digits. Both compound-drawable setters swap left and right when LocaleUtils reports an RTL
 * locale, so callers always give sides as in a left-to-right layout. The $default variants replace
 * omitted arguments, marked by mask bits, with 0 or null, and setDrawables and setTextColorAttr
 * only forward to other helpers.
 */
package app.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.URLSpanNoUnderline;

import app.locale.FontCache;
import app.locale.LocaleUtils;

public abstract class TextViewKt {
    /**
     * Each pair is (substring, scale), and only the first occurrence of the substring is scaled.
     * For example, ("50%", 1.5f) in "Save 50% now" spans chars 5 to 8 at 1.5 times size.
     */
    public static final void applyRelativeSizes(TextView textView, String fullText, Pair... fonts) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        Intrinsics.checkNotNullParameter(fonts, "fonts");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append((CharSequence) fullText);
        for (Pair entry : fonts) {
            // When the substring is absent, indexOf returns -1, so setSpan receives a negative
            // start and throws IndexOutOfBoundsException.
            int start = kotlin.text.StringsKt.indexOf(fullText, (String) entry.getFirst(), 0, false);
            int end = ((String) entry.getFirst()).length() + start;
            spannable.setSpan(new RelativeSizeSpan(((Number) entry.getSecond()).floatValue()), start, end, 0);
        }
        // Wraps the builder in a SpannedString, so the view gets text with fixed content and
        // spans.
        textView.setText(new SpannedString(spannable));
    }

    public static final void removeUrlUnderlines(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Copies the current text and its spans into a SpannableString so the link spans can be
        // swapped in place.
        SpannableString span = new SpannableString(textView.getText());
        URLSpan[] spans = (URLSpan[]) span.getSpans(0, span.length(), URLSpan.class);
        Intrinsics.checkNotNull(spans);
        for (URLSpan urlSpan : spans) {
            int start = span.getSpanStart(urlSpan);
            int end = span.getSpanEnd(urlSpan);
            // The old span is removed and a URLSpanNoUnderline with the same URL is set over the
            // same range; its flags become 0, whatever the original flags were.
            span.removeSpan(urlSpan);
            span.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(span);
    }

    /**
     * Partitions the string while keeping character order. Digits and the characters '.', ',' and
     * '/' go to first, and every other character goes to second. For example, "12.5kg" gives
     * ("12.5", "kg").
     */
    public static final Pair<String, String> splitDigitsAndLetters(String $this$splitDigitsAndLetters) {
        Intrinsics.checkNotNullParameter($this$splitDigitsAndLetters, "<this>");
        StringBuilder digits = new StringBuilder();
        StringBuilder letters = new StringBuilder();
        int length = $this$splitDigitsAndLetters.length();
        for (int i = 0; i < length; i++) {
            char c = $this$splitDigitsAndLetters.charAt(i);
            // Character.isDigit also accepts non-ASCII digits, such as the Extended Arabic-Indic
            // ones produced by toPersianDigits.
            if (Character.isDigit(c) || c == '.' || c == ',' || c == '/') {
                digits.append(c);
            } else if (Character.isLetter(c)) {
                letters.append(c);
            } else {
                letters.append(c);
            }
        }
        String stringBuilder = digits.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuilder, "toString(...)");
        String stringBuilder2 = letters.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuilder2, "toString(...)");
        return new Pair<>(stringBuilder, stringBuilder2);
    }

    /**
     * The int is resolved to a colour through ContextExtensions.getThemeColor with the view's
     * context before it is applied.
     */
    public static final void setTextColorRes(TextView textView, int color) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setTextColor(ContextExtensions.getThemeColor(context, color));
    }

    public static final void setCompoundDrawablesRes(TextView textView, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Under an RTL locale the left and right resource ids swap places. A 0 id means no
        // drawable on that side.
        if (LocaleUtils.isRtlLocale()) {
            int right2 = right;
            right = left;
            left = right2;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setCompoundDrawablesRes$default(TextView textView, int i, int i2, int i3, int i4, int i5, Object obj) {
        // Mask bits 1, 2, 4 and 8 mark left, top, right and bottom as omitted, and each omitted
        // side becomes 0.
        setCompoundDrawablesRes(textView, (i5 & 1) != 0 ? 0 : i, (i5 & 2) != 0 ? 0 : i2, (i5 & 4) != 0 ? 0 : i3, (i5 & 8) != 0 ? 0 : i4);
    }

    /** The form Java callers use: Kotlin's default-argument call, mask bits marking omitted sides. */
    public static void setCompoundDrawablesRes(TextView textView, int i, int i2, int i3, int i4, int i5, Object obj) {
        setCompoundDrawablesRes$default(textView, i, i2, i3, i4, i5, obj);
    }

    public static void setDrawables(TextView textView, int i, int i2, int i3, int i4, int i5, Object obj) {
        // Alias for the mask-based default-argument form of setCompoundDrawablesRes.
        setCompoundDrawablesRes$default(textView, i, i2, i3, i4, i5, obj);
    }

    public static final void setTextColorAttr(TextView textView, int color) {
        // Forwards to setTextColorRes, so the value goes through the same theme-colour lookup.
        setTextColorRes(textView, color);
    }

    /**
     * Drawable form of setCompoundDrawablesRes: null means no drawable on that side, and left and
     * right swap under RTL in the same way.
     */
    public static final void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (LocaleUtils.isRtlLocale()) {
            Drawable right2 = right;
            right = left;
            left = right2;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setCompoundDrawables$default(TextView textView, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4, int i, Object obj) {
        // Mask bits 1, 2, 4 and 8 mark left, top, right and bottom as omitted, and each omitted
        // side becomes null.
        setCompoundDrawables(textView, (i & 1) != 0 ? null : drawable, (i & 2) != 0 ? null : drawable2, (i & 4) != 0 ? null : drawable3, (i & 8) != 0 ? null : drawable4);
    }

    public static final void setDrawableTint(TextView textView, int color) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Tints all compound drawables with one theme-resolved colour for every state.
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(ContextExtensions.getThemeColor(context, color)));
    }

    public static final void setFont(TextView textView, int font) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        FontCache fontCache = FontCache.INSTANCE;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The Typeface comes from the shared FontCache singleton, keyed by the int font argument
        // and the view's context.
        textView.setTypeface(fontCache.getTypeface(context, font));
    }

    /**
     * Replaces each ASCII digit with the Extended Arabic-Indic digit of the same value, then every
     * '.' with '/'. For example, "3.5" becomes "۳/۵".
     */
    public static final String toPersianDigits(String $this$toPersianDigits) {
        Intrinsics.checkNotNullParameter($this$toPersianDigits, "<this>");
        String str = $this$toPersianDigits;
        String str2 = kotlin.text.StringsKt.replace(str, "0", "۰", false);
        String str3 = kotlin.text.StringsKt.replace(str2, "1", "۱", false);
        String str4 = kotlin.text.StringsKt.replace(str3, "2", "۲", false);
        String str5 = kotlin.text.StringsKt.replace(str4, "3", "۳", false);
        String str6 = kotlin.text.StringsKt.replace(str5, "4", "۴", false);
        String str7 = kotlin.text.StringsKt.replace(str6, "5", "۵", false);
        String str8 = kotlin.text.StringsKt.replace(str7, "6", "۶", false);
        String str9 = kotlin.text.StringsKt.replace(str8, "7", "۷", false);
        String str10 = kotlin.text.StringsKt.replace(str9, "8", "۸", false);
        String str11 = kotlin.text.StringsKt.replace(str10, "9", "۹", false);
        return kotlin.text.StringsKt.replace(str11, ".", "/", false);
    }

    public static final void convertToPersianDigits(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // The text is rebuilt from toString, so any spans on the view's text are lost by the
        // conversion.
        String text = textView.getText().toString();
        String str = text;
        String persianText = kotlin.text.StringsKt.replace(str, "0", "۰", false);
        String persianText2 = kotlin.text.StringsKt.replace(persianText, "1", "۱", false);
        String str2 = kotlin.text.StringsKt.replace(persianText2, "2", "۲", false);
        String str3 = kotlin.text.StringsKt.replace(str2, "3", "۳", false);
        String str4 = kotlin.text.StringsKt.replace(str3, "4", "۴", false);
        String str5 = kotlin.text.StringsKt.replace(str4, "5", "۵", false);
        String str6 = kotlin.text.StringsKt.replace(str5, "6", "۶", false);
        String str7 = kotlin.text.StringsKt.replace(str6, "7", "۷", false);
        String str8 = kotlin.text.StringsKt.replace(str7, "8", "۸", false);
        String str9 = kotlin.text.StringsKt.replace(str8, "9", "۹", false);
        String persianText3 = kotlin.text.StringsKt.replace(str9, ".", "/", false);
        textView.setText(persianText3);
    }

    public static final void setTextSizeSp(TextView textView, int size) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is read as scale-independent pixels.
        textView.setTextSize(2, size);
    }
}
