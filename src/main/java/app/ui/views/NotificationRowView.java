/*
 * Draws one notification row: a title led by a red-dot icon tinted with the theme error color, a
 * secondary subtitle, a text-style view button and a borderless close icon. Callers set the text,
 * visibility and click handling through the getters. onMeasure sizes each child and computes the
 * row height, using a shorter height when the view button is not VISIBLE. onLayout stacks title,
 * subtitle and button from the top and places each with MeasureSpecs.layoutRtlAware, so horizontal
 * placement goes through that helper.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class NotificationRowView extends ViewGroup {
    private final MaterialTextView title;
    private final MaterialTextView subtitle;
    private final MaterialButton viewButton;
    private final AppCompatImageView deleteButton;

    public NotificationRowView(@NonNull Context context) {
        super(context);

        MaterialTextView titleText = new MaterialTextView(context);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleText, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleText, 16);
        TextViewKt.setCompoundDrawablesRes(titleText, R.drawable.ic_notification_red_dot, 0, 0, 0, 14, null);
        titleText.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(8));
        TextViewKt.setDrawableTint(titleText, R.attr.colorError);
        title = titleText;

        MaterialTextView subtitleText = new MaterialTextView(context);
        TextViewKt.setTextColorRes(subtitleText, android.R.attr.textColorSecondary);
        TextViewKt.setFont(subtitleText, R.font.font_regular);
        TextViewKt.setTextSizeSp(subtitleText, 14);
        subtitle = subtitleText;

        MaterialButton button = new MaterialButton(context, null, R.attr.textButton);
        button.setText(R.string.view);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 14);
        viewButton = button;

        AppCompatImageView deleteBtn = new AppCompatImageView(context);
        deleteBtn.setImageResource(R.drawable.ic_close_48);
        ImageViewKt.setTint(deleteBtn, android.R.attr.textColorHint);
        deleteBtn.setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackgroundBorderless));
        deleteButton = deleteBtn;

        addView(title);
        addView(subtitle);
        addView(viewButton);
        addView(deleteButton);
    }

    public AppCompatImageView getBDelete() {
        return deleteButton;
    }

    public MaterialButton getBView() {
        return viewButton;
    }

    public MaterialTextView getTvSub() {
        return subtitle;
    }

    public MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentWidth = right - left;

        int titleTop = Metrics.instance.dpToPxInt(22);
        int titleBottom = titleTop + title.getMeasuredHeight();

        // The two horizontal bounds differ by exactly the title's measured width, so it keeps its
        // measured size and sits 16dp in from an edge; the subtitle below is placed the same way.
        MeasureSpecs.layoutRtlAware(
                title,
                contentWidth - Metrics.instance.dpToPxInt(16),
                title.getMeasuredWidth() + Metrics.instance.dpToPxInt(16),
                titleTop, titleBottom);

        int subtitleTop = titleBottom + Metrics.instance.dpToPxInt(8);
        int subtitleBottom = subtitleTop + subtitle.getMeasuredHeight();

        MeasureSpecs.layoutRtlAware(
                subtitle,
                (contentWidth - Metrics.instance.dpToPxInt(16)),
                subtitle.getMeasuredWidth() + Metrics.instance.dpToPxInt(16),
                subtitleTop, subtitleBottom);

        int buttonMargin = subtitleBottom + Metrics.instance.dpToPxInt(8);
        int buttonTop = buttonMargin;
        int buttonBottom = buttonTop + viewButton.getMeasuredHeight();

        // Uses the same 16dp inset as the text rows but passes the two horizontal bounds in the
        // opposite order; its top is 8dp below the subtitle.
        MeasureSpecs.layoutRtlAware(
                viewButton,
                viewButton.getMeasuredWidth() + Metrics.instance.dpToPxInt(16),
                contentWidth - Metrics.instance.dpToPxInt(16),
                buttonTop, buttonBottom);

        // The close icon has no inset: its top is 0 and its bounds are its measured width and the
        // full width, so it sits at the top edge at its natural size.
        int deleteTop = 0;
        int deleteBottom = deleteButton.getMeasuredHeight() + deleteTop;

        MeasureSpecs.layoutRtlAware(
                deleteButton,
                deleteButton.getMeasuredWidth(),
                (contentWidth),
                deleteTop, deleteBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The delete button's width limits the title, so it is measured first.
        deleteButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Subtracting 40dp and the close icon's width keeps the title clear of the icon; at a
        // 360dp width, if the icon measures 48dp, the title gets at most 272dp.
        title.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(40) - deleteButton.getMeasuredWidth()), MeasureSpecs.unspecifiedSpec());
        subtitle.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        viewButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Only VISIBLE counts; when the button is INVISIBLE or GONE it is still measured and laid
        // out, but its height is left out of the row.
        boolean hasButton = viewButton.getVisibility() == VISIBLE;
        // With the button: 22dp above the title, 8dp, 8dp and 16dp below the button make 54dp.
        // Without it, 22dp plus 8dp leaves 22dp below the subtitle out of 52dp.
        int height =
                hasButton ?
                Metrics.instance.dpToPxInt(54) + title.getMeasuredHeight() + subtitle.getMeasuredHeight() + viewButton.getMeasuredHeight() :
                Metrics.instance.dpToPxInt(52) + title.getMeasuredHeight() + subtitle.getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(height));
    }
}
