// Stand-in for the Telegram client library's round photo view (org.telegram.ui.Components, seen in
// the code under its shortened name d9_2): an image view clipped to a rounded rectangle whose
// corner radius setRoundRadius sets. Written from the callers in this project.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedChatPhotoView extends AppCompatImageView {
    private int roundRadius;

    public RoundedChatPhotoView(Context context) {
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
}
