// Stand-in for the Telegram client library (org.telegram.ui.Components.BackupImageView, seen in the
// code under its shortened name d9_2): an image view clipped to a rounded rectangle that shows a
// user's or chat's avatar. The in-memory Telegram has no photo files, so the avatar is the letter
// drawable it is given.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import org.telegram.tgnet.TLObject;

public class BackupImageView extends AppCompatImageView {
    private int roundRadius;

    public BackupImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidateOutline();
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    /** Shows the user's or chat's photo, with the avatar drawable standing in until it loads. */
    public void setForUserOrChat(TLObject object, Drawable avatarDrawable) {
        setImageDrawable(avatarDrawable);
    }
}
