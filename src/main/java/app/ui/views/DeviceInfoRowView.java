/*
 * Builds one horizontal row with a title on one side and, on the other, a single-line expView
 * text, a device-id label with a copy icon and an arrow image, all centered vertically. The
 * constructor creates and styles the four children. The device-id label and the arrow start GONE,
 * and callers reach every child through the getters to set text or change visibility. onMeasure
 * sizes the title first because the widths of the other texts come from the space left after it.
 * onLayout then positions each child with MeasureSpecs.layoutRtlAware from those measured sizes.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class DeviceInfoRowView extends ViewGroup {
    private final AppCompatImageView arrowView;
    private final MaterialTextView deviceIdView;
    private final MaterialTextView expView;
    private final MaterialTextView titleView;

    public DeviceInfoRowView(Context context) {
        super(context);
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextColorRes(titleView, 16842808);
        TextViewKt.setTextSizeSp(titleView, 14);
        this.titleView = titleView;
        MaterialTextView expView = new MaterialTextView(context);
        TextViewKt.setFont(expView, R.font.font_medium);
        TextViewKt.setTextColorRes(expView, 16842806);
        TextViewKt.setTextSizeSp(expView, 14);
        expView.setGravity(Gravity.CENTER);
        expView.setSingleLine(true);
        expView.setEllipsize(TextUtils.TruncateAt.END);
        this.expView = expView;
        MaterialTextView deviceIdView = new MaterialTextView(context);
        TextViewKt.setFont(deviceIdView, R.font.font_medium);
        TextViewKt.setTextColorRes(deviceIdView, R.attr.colorPrimary);
        // Adds the copy icon as a compound drawable and tints it with the same primary color used
        // for the label text.
        TextViewKt.setCompoundDrawablesRes(deviceIdView, 0, 0, R.drawable.ic_copy_16, 0, 11, null);
        TextViewKt.setDrawableTint(deviceIdView, R.attr.colorPrimary);
        // The theme's selectableItemBackground gives this label the standard touch feedback, while
        // the row itself is set non-clickable, non-focusable and backgroundless further down.
        deviceIdView.setBackground(ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackground));
        deviceIdView.setGravity(Gravity.CENTER);
        deviceIdView.setSingleLine(true);
        deviceIdView.setEllipsize(TextUtils.TruncateAt.END);
        // Stays hidden until a caller changes its visibility through getTvDeviceId. The arrow
        // below starts the same way.
        deviceIdView.setVisibility(View.GONE);
        this.deviceIdView = deviceIdView;
        AppCompatImageView arrowView = new AppCompatImageView(context);
        arrowView.setImageResource(R.drawable.ic_arrow_24);
        arrowView.setVisibility(View.GONE);
        this.arrowView = arrowView;
        setClickable(false);
        setFocusable(false);
        setBackground(null);
        addView(this.titleView);
        addView(this.expView);
        addView(this.deviceIdView);
        addView(this.arrowView);
    }
    public final AppCompatImageView getIvArrow() {
        return arrowView;
    }
    public final MaterialTextView getTvDeviceId() {
        return deviceIdView;
    }
    public final MaterialTextView getTvExp() {
        return expView;
    }
    public final MaterialTextView getTvTitle() {
        return titleView;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child is centered vertically as half the row height minus half its own height. For
        // example, an 80px row with a 20px child gives top 30 and bottom 50. The title's
        // horizontal pair is built from the 32dp inset and its width in the opposite order from
        // the pairs for the exp and device-id views.
        int width = right - left;

        MeasureSpecs.layoutRtlAware(
                titleView,
            width - Metrics.instance.dpToPxInt(32),
            Metrics.instance.dpToPxInt(32) + titleView.getMeasuredWidth(),
            ((bottom - top) / 2) - titleView.getMeasuredHeight() / 2,
            ((bottom - top) / 2) + titleView.getMeasuredHeight() / 2
        );
        MeasureSpecs.layoutRtlAware(
                expView,
            Metrics.instance.dpToPxInt(32) + expView.getMeasuredWidth(),
            width - Metrics.instance.dpToPxInt(32),
            ((bottom - top) / 2) - expView.getMeasuredHeight() / 2,
            ((bottom - top) / 2) + expView.getMeasuredHeight() / 2
        );
        MeasureSpecs.layoutRtlAware(
                deviceIdView,
            Metrics.instance.dpToPxInt(32) + deviceIdView.getMeasuredWidth(),
            width - Metrics.instance.dpToPxInt(32),
            ((bottom - top) / 2) - deviceIdView.getMeasuredHeight() / 2,
            ((bottom - top) / 2) + deviceIdView.getMeasuredHeight() / 2
            );
        // The arrow uses a 24dp inset instead of the 32dp used by the texts. Its measured size is
        // fixed at 24x24dp in onMeasure.
        int arrowTop = ((bottom - top) / 2) - arrowView.getMeasuredHeight() / 2;
        int arrowBottom = ((bottom - top) / 2) + arrowView.getMeasuredHeight() / 2;
        int arrowLeft = Metrics.instance.dpToPxInt(24) + arrowView.getMeasuredWidth();
        int arrowRight = width - Metrics.instance.dpToPxInt(24);
        MeasureSpecs.layoutRtlAware(arrowView, arrowLeft, arrowRight, arrowTop, arrowBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The title always takes exactly two thirds of the parent width minus 40dp, using integer
        // division first. At 1 px per dp, a parent of 360px gives (120 * 2) - 40 = 200px.
        titleView.measure(MeasureSpecs.exactlySpec(((parentWidth / 3) * 2) - Metrics.instance.dpToPxInt(40)), MeasureSpecs.unspecifiedSpec());
        // expView and deviceIdView share an upper bound equal to the space left after the title,
        // minus 36dp, so short text stays narrow. Continuing the example, 360 - 200 - 36 leaves at
        // most 124px.
        expView.measure(MeasureSpecs.atMostSpec((parentWidth - titleView.getMeasuredWidth()) - Metrics.instance.dpToPxInt(36)), MeasureSpecs.unspecifiedSpec());
        // The device-id label gets a fixed 48dp height, unlike the other texts, which measure
        // their own height.
        deviceIdView.measure(MeasureSpecs.atMostSpec((parentWidth - titleView.getMeasuredWidth()) - Metrics.instance.dpToPxInt(36)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        arrowView.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)));
        // The row height comes only from the title: its measured height plus 32dp, whatever
        // heightMeasureSpec requested. The width follows the incoming width spec through the
        // default measurement.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32) + titleView.getMeasuredHeight()));
    }
}
