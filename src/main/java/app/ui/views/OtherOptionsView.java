/*
 * Shows a single 12sp label as a header row, with the row sized to the text plus 10dp above and
 * below, and the label placed 16dp from a side edge by layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class OtherOptionsView extends ViewGroup {
    private final MaterialTextView tvOtherOptions;

    public OtherOptionsView(Context context) {
        super(context);
        MaterialTextView tvOtherOptions = new MaterialTextView(context);
        tvOtherOptions.setText(R.string.other_options);
        TextViewKt.setTextColorRes(tvOtherOptions, 16842906);
        TextViewKt.setFont(tvOtherOptions, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvOtherOptions, 12);
        this.tvOtherOptions = tvOtherOptions;
        addView(tvOtherOptions);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.tvOtherOptions.measure(MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // onLayout centers the text vertically, so a 16px text line at density 1 gives a 36px row
        // with the text spanning 10 to 26.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(20) + this.tvOtherOptions.getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        int vCenter = h / 2;
        int bottom = (this.tvOtherOptions.getMeasuredHeight() / 2) + vCenter;
        int top = vCenter - (this.tvOtherOptions.getMeasuredHeight() / 2);
        // right is 16dp in from the right edge and left is the label's width plus 16dp from the
        // left; both go to layoutRtlAware.
        int right = r - Metrics.instance.dpToPxInt(16);
        int left = this.tvOtherOptions.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvOtherOptions, right, left, top, bottom);
    }
}
