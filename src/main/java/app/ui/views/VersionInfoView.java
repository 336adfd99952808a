/*
 * Shows a centered header with a version line under it, the two centered vertically as one block.
 * onMeasure fixes the header to the width less 28dp and sizes the view from both text heights plus
 * 34dp. onLayout centers that block and centers each text horizontally by its measured width.
 * Callers fill the version text through getTvVersion.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

public final class VersionInfoView extends ViewGroup {
    private final MaterialTextView tvHeader;
    private final MaterialTextView tvVersion;

    public VersionInfoView(Context context) {
        super(context);
        MaterialTextView tvHeader = new MaterialTextView(context);
        tvHeader.setText(R.string.recent_changes_in_ralrira);
        TextViewKt.setFont(tvHeader, R.font.font_medium);
        TextViewKt.setTextColorRes(tvHeader, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvHeader, 20);
        tvHeader.setGravity(Gravity.CENTER);
        this.tvHeader = tvHeader;
        MaterialTextView tvVersion = new MaterialTextView(context);
        tvVersion.setText(R.string.version);
        TextViewKt.setFont(tvVersion, R.font.font_medium);
        TextViewKt.setTextColorRes(tvVersion, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvVersion, 12);
        tvVersion.setGravity(Gravity.CENTER);
        this.tvVersion = tvVersion;
        addView(this.tvHeader);
        addView(this.tvVersion);
    }

    public final MaterialTextView getTvVersion() {
        return this.tvVersion;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The header, the version and a 10dp gap form one block; half of it above and below the
        // midline gives the header's top and the version's bottom.
        int contentHeight = this.tvVersion.getMeasuredHeight() + this.tvHeader.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(10);
        int centerY = (bottom - top) / 2;
        int halfContent = contentHeight / 2;
        int headerTop = centerY - halfContent;
        int centerX = (right - left) / 2;
        // The header's measured width is the full width less 28dp, so centering it leaves 14dp on
        // each side.
        this.tvHeader.layout(centerX - (this.tvHeader.getMeasuredWidth() / 2), headerTop, centerX + (this.tvHeader.getMeasuredWidth() / 2), headerTop + this.tvHeader.getMeasuredHeight());
        int versionBottom = centerY + halfContent;
        MaterialTextView materialTextView = this.tvVersion;
        materialTextView.layout(centerX - (materialTextView.getMeasuredWidth() / 2), versionBottom - this.tvVersion.getMeasuredHeight(), centerX + (this.tvVersion.getMeasuredWidth() / 2), versionBottom);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The exact width lets the header's centered gravity center its lines and wrap long text.
        this.tvHeader.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(28)), MeasureSpecs.unspecifiedSpec());
        this.tvVersion.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The 34dp is 24dp beyond the 10dp gap, leaving 12dp above and below the block; e.g. a
        // 30dp header and a 16dp version give an 80dp view with the header starting at 12dp.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(34) + this.tvVersion.getMeasuredHeight() + this.tvHeader.getMeasuredHeight()));
    }
}
