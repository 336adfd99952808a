/*
 * A MaterialButton styled through the filledButtonBig theme attribute, with its state list
 * animator removed and its background replaced by custom_bordered_ripple.
 */
package app.ui;

import android.animation.StateListAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class FilledBigButton extends MaterialButton {
   public FilledBigButton(Context context) {
      super(context, (AttributeSet)null, R.attr.filledButtonBig);
      Intrinsics.checkNotNullParameter(context, "context");
      // Clearing the StateListAnimator turns off the animated state changes on press.
      this.setStateListAnimator((StateListAnimator)null);
      this.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_bordered_ripple));
   }
}
