package app.ui.radio;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;

import gram.members.android.R;

/**
 * A radio button of a choice list (language, join speed), in the regular app font.
 */
public class LanguageRadioButton extends MaterialRadioButton {
    public LanguageRadioButton(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.font_regular));
    }
}
