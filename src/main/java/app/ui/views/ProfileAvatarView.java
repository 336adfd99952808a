/*
 * Stacks, from the bottom up, a title near the bottom edge, a horizontally centered round avatar
 * above it and a full-width one-pixel-tall divider above that. onMeasure sizes the children and
 * sets an exact height that depends on avatar visibility. onLayout then places the children from
 * the bottom edge upward, so the divider ends up at the view's top.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import ralrira.utilities.Metrics;

import org.telegram.ui.Components.RoundedChatPhotoView;

/**
 * Custom view class for manipulating views of profile avatar
 *
 * @see View Custom view
 */
public final class ProfileAvatarView extends ViewGroup {
    private final ColorView divider;
    private final RoundedChatPhotoView avatar;
    private final MaterialTextView titleText;

    public ProfileAvatarView(Context context) {
        super(context);

        divider = new ColorView(context);

        RoundedChatPhotoView photoImageView = new RoundedChatPhotoView(context);
        photoImageView.setRoundRadius(Metrics.INSTANCE.dpToPxInt(100));
        avatar = photoImageView;

        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorHint);
        TextViewKt.setTextSizeSp(titleView, 12);
        titleText = titleView;

        addView(divider);
        addView(avatar);
        addView(titleText);
    }

    public final ColorView getDivider() {
        return divider;
    }

    public final RoundedChatPhotoView getIvProf() {
        return avatar;
    }

    public final MaterialTextView getTvTitle() {
        return titleText;
    }

    /**
     * Handles proper view placement: the title at the bottom, the avatar horizontally centered above it
     * and the divider above the avatar
     *
     * @see ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        Metrics metrics = Metrics.INSTANCE;

        // The title ends 16dp above the bottom edge and spans the width minus 16dp on each side.
        int titleTextBottom = h - metrics.dpToPxInt(16);
        int titleTextTop = titleTextBottom - titleText.getMeasuredHeight();

        titleText.layout(
                metrics.dpToPxInt(16) /* left */,
                titleTextTop /* top */,
                w - metrics.dpToPxInt(16) /* right */,
                titleTextBottom /* bottom */
        );

        // The avatar sits 16dp above the title. Its horizontal edges use integer halves of the
        // width and avatar size, so odd sizes shift it by up to a pixel.
        int avatarBottom = titleTextTop - metrics.dpToPxInt(16);
        int avatarTop = avatarBottom - avatar.getMeasuredHeight();

        avatar.layout(
                w / 2 - avatar.getMeasuredWidth() / 2 /* left */,
                avatarTop /* top */,
                w / 2 + avatar.getMeasuredWidth() / 2 /* right */,
                avatarBottom /* bottom */
        );

        // The divider is 1dp tall and ends 32dp above the avatar, or 31dp above the title when the
        // avatar is not visible.
        int dividerBottom = avatar.getVisibility() == View.VISIBLE
                ? avatarTop - metrics.dpToPxInt(32)
                : titleTextTop - metrics.dpToPxInt(31);
        int dividerTop = dividerBottom - metrics.dpToPxInt(1);

        divider.layout(
                0 /* left */,
                dividerTop /* top */,
                w /* right */,
                dividerBottom /* bottom */
        );
    }

    /**
     * Handles proper view size and sets dynamic height for view
     *
     * @see ViewGroup#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        Metrics metrics = Metrics.INSTANCE;
        // The divider's measured height is unused, because onLayout always gives it a 1dp band.
        divider.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        avatar.measure(MeasureSpecs.exactlySpec(metrics.dpToPxInt(88)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(88)));
        titleText.measure(MeasureSpecs.exactlySpec(w - metrics.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());

        // This height puts the divider top at 0. With the avatar visible, 16 + title + 16 + 88 +
        // 32 + 1 dp equals title + 65dp + 88dp. Without it, 16 + title + 31 + 1 equals 48dp +
        // title.
        int height = avatar.getVisibility() == View.VISIBLE
                ? titleText.getMeasuredHeight() + metrics.dpToPxInt(65)
                + avatar.getMeasuredHeight()
                : metrics.dpToPxInt(48) + titleText.getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(height));
    }
}
