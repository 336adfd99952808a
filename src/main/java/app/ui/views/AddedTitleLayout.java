/*
 * A fixed-height row holding one centred "added" caption, sized to its own single-line text plus
 * padding and placed 24dp in from the top. onMeasure must run before onLayout, because onLayout
 * reads the caption's measured width and height.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public final class AddedTitleLayout extends ViewGroup {

    private final MaterialTextView tvTitle;
    public AddedTitleLayout(@NonNull Context context) {
        super(context);

        MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.added);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        tvTitle.setGravity(Gravity.CENTER);

        this.tvTitle = tvTitle;
        addView(tvTitle);
    }

    public MaterialTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right-left;
        // Both horizontal values come from the view width and the caption width: with w=1080px,
        // 24dp=72px and a 300px caption they are 1008 and 372, with top 72 and bottom 72 plus the
        // caption height.
        MeasureSpecs.layoutRtlAware(tvTitle,w-Metrics.INSTANCE.dpToPxInt(24),Metrics.INSTANCE.dpToPxInt(24)+tvTitle.getMeasuredWidth(),Metrics.INSTANCE.dpToPxInt(24),Metrics.INSTANCE.dpToPxInt(24)+tvTitle.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from painting the raw text on one line, so the caption is sized to its
        // full text; 16dp is added on top and the height is fixed at 32dp.
        int width = (int) tvTitle.getPaint().measureText(tvTitle.getText().toString());
        tvTitle.measure(MeasureSpecs.exactlySpec(width + Metrics.INSTANCE.dpToPxInt(16)),MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)));
        // This view keeps the parent's width spec but forces its own height to 36dp plus the
        // caption's 32dp, which is 68dp in all.
        super.onMeasure(widthMeasureSpec,MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(36)+tvTitle.getMeasuredHeight()));

    }
}
