/*
 * Shows a server-error screen: a 48 dp icon, a centred title and an explanation stacked in one
 * column and centred vertically in the group. onMeasure sizes the children against the parent's
 * width, leaving 16 dp on each side for the texts, and takes the group's own size from the
 * parent's specs; onLayout recomputes the column height and places each child in turn. No text is
 * set here, and callers reach the children through the getters.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class ServerErrorView extends ViewGroup {

    private final AppCompatImageView iv;
    private final MaterialTextView tvErrorExp;
    private final MaterialTextView tvErrorTitle;

    public final AppCompatImageView getIv() {
        return iv;
    }

    public final MaterialTextView getTvErrorExp() {
        return tvErrorExp;
    }

    public final MaterialTextView getTvErrorTitle() {
        return tvErrorTitle;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Column height is the three children plus the 24 dp and 16 dp gaps. Example at one px per
        // dp: height 600, icon 48, title 30 and explanation 40 give 158, so topOffset = 300 - 79 =
        // 221, the icon spans 221 to 269, the title 293 to 323 and the explanation 339 to 379.
        int desiredHeight = 0 + iv.getMeasuredHeight() + 0 + 0 + tvErrorExp.getMeasuredHeight() + tvErrorTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(40);
        int topOffset = (height / 2) - (desiredHeight / 2);
        int top = topOffset + 0;
        int bottom = iv.getMeasuredHeight() + topOffset;
        int left = width / 2 + iv.getMeasuredWidth() / 2;
        int right = width / 2 - iv.getMeasuredWidth() / 2;
        iv.layout(right, top, left, bottom);
        int top2 = bottom + Metrics.instance.dpToPxInt(24);
        int bottom2 = top2 + tvErrorTitle.getMeasuredHeight();
        // The title spans the full width less 16 dp on each side, matching the exact width it was
        // measured with, so its CENTER gravity centres the text.
        tvErrorTitle.layout(Metrics.instance.dpToPxInt(16), top2, width - Metrics.instance.dpToPxInt(16), bottom2);
        int top3 = bottom2 + Metrics.instance.dpToPxInt(16);
        tvErrorExp.layout(width / 2 - tvErrorExp.getMeasuredWidth() / 2, top3, width / 2 + tvErrorExp.getMeasuredWidth() / 2, tvErrorExp.getMeasuredHeight() + top3);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        iv.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        tvErrorTitle.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // AT_MOST lets the explanation be narrower than the title, and onLayout then centres it by
        // its measured width.
        tvErrorExp.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        int desiredHeight = 0 + iv.getMeasuredHeight() + 0 + 0 + tvErrorExp.getMeasuredHeight() + tvErrorTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(40);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ServerErrorView(Context context) {
        super(context);
        AppCompatImageView iv = new AppCompatImageView(getContext());
        iv.setImageResource(R.drawable.ic_server_error_48);
        this.iv = iv;

        MaterialTextView tvErrorTitle = new MaterialTextView(getContext());
        tvErrorTitle.setGravity(Gravity.CENTER);
        MaterialTextView title = tvErrorTitle;
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setDrawableTint(title, android.R.attr.textColorPrimary);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 20);
        this.tvErrorTitle = tvErrorTitle;

        MaterialTextView tvErrorExp = new MaterialTextView(getContext());
        MaterialTextView explanation = tvErrorExp;
        TextViewKt.setTextColorRes(explanation, android.R.attr.textColorPrimary);
        TextViewKt.setDrawableTint(explanation, android.R.attr.textColorPrimary);
        TextViewKt.setFont(explanation, R.font.font_regular);
        TextViewKt.setTextSizeSp(explanation, 14);
        this.tvErrorExp = tvErrorExp;

        this.addView(iv);
        this.addView(tvErrorTitle);
        this.addView(tvErrorExp);
    }
}
