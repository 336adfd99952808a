/*
 * A URLSpan that keeps its normal link styling but drops the underline when the text is drawn.
 */
package ralrira.utilities;

import android.text.TextPaint;
import android.text.style.URLSpan;

import kotlin.jvm.internal.Intrinsics;

public final class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The superclass styling is applied first so that clearing the underline afterwards
        // overrides it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
