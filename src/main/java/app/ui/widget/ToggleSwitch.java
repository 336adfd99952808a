package app.ui.widget;

import android.content.Context;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The on/off switch of a settings row. The row's adapter sets its checked state and its thumb
 * and track tints.
 */
public class ToggleSwitch extends SwitchMaterial {
    public ToggleSwitch(Context context) {
        super(context);
    }
}
