package app.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The name some views call the theme helpers of ContextExtensions.kt by. */
public final class ContextKt {

    private ContextKt() {
    }

    public static int getThemeColor(Context context, int attrId) {
        return ContextExtensions.getThemeColor(context, attrId);
    }

    public static Drawable getThemeDrawable(Context context, int attrId) {
        return ContextExtensions.getThemeDrawable(context, attrId);
    }
}
