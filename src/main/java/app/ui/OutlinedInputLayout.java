package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The outlined text field of the code-built screens: a TextInputLayout whose box, colors and
 * paddings come from the style the theme attribute given as defStyleAttr (outlineTil) points at.
 */
public class OutlinedInputLayout extends TextInputLayout {
    public OutlinedInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
