/*
 * A text span that replaces the paint's typeface with the app's medium font wherever the span
 * covers the text.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;

import gram.members.android.R;

import app.locale.FontCache;

public final class FontSpan extends CharacterStyle {

    @NonNull
    final Context context;

    public FontSpan(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        Typeface tf = FontCache.INSTANCE.getTypeface(context, R.font.font_medium);
        ds.setTypeface(tf);
    }
}
