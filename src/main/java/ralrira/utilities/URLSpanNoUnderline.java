package ralrira.utilities;

import android.text.TextPaint;
import android.text.style.URLSpan;

import kf.j_2;

public final class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        j_2.f(ds, "ds");
        // Must run before the next line, or URLSpan's own styling would bring the underline back.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
