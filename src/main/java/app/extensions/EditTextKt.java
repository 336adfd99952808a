/*
 * Returns an EditText's current text as a new String with its leading and trailing whitespace
 * removed.
 */
package app.extensions;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public abstract class EditTextKt {
    public static final String getTrimmedText(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        return kotlin.text.StringsKt.trim((CharSequence) editText.getText().toString()).toString();
    }
}
