package app.ui.checkbox;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.checkbox.MaterialCheckBox;

import gram.members.android.R;

/**
 * The check box under a notice or an agreement text ("don't show again", "I accept the privacy
 * policy"), in the regular app font.
 */
public class AgreementCheckBox extends MaterialCheckBox {
    public AgreementCheckBox(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.font_regular));
    }
}
