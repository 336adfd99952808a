/*
 * A bottom-sheet body with a drag knob, a full-width list and a confirm button. onMeasure fixes
 * the knob at 32x4dp and the button at 48dp tall. It measures the list against the parent's own
 * specs and sets this view's height to the sum of all three plus 62dp. onLayout puts the knob 14dp
 * from the top, the list 16dp under the knob, and the button 24dp above the bottom edge.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class RecentChangesSheetLayout  extends ViewGroup {
    @NonNull
    private final BottomSheetKnob knob;
    private final RecyclerView recyclerView;
    private final FilledBigButton bConfirm;

    public RecentChangesSheetLayout(@NonNull Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        RecyclerView rv = new RecyclerView(context);
        // A fixed id lets the framework save and restore the list's scroll state when it is
        // recreated.
        rv.setId(R.id.rvRecentChangesBottomSheet);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);

        recyclerView = rv;
        FilledBigButton bConfirm = new FilledBigButton(context);

        bConfirm.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));

        bConfirm.setText(context.getString(R.string.confirm));
        TextViewKt.setTextSizeSp(bConfirm, 16);
        TextViewKt.setFont(bConfirm, R.font.font_medium);
        bConfirm.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bConfirm = bConfirm;

        addView(knob);
        addView(recyclerView);
        addView(bConfirm);
    }


    public FilledBigButton getB() {
        return bConfirm;
    }

    public RecyclerView getRv() {
        return recyclerView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right-left;
        int padding = Metrics.INSTANCE.dpToPxInt(24);
        int paddingVertical = Metrics.INSTANCE.dpToPxInt(16);
        int knobTop = Metrics.INSTANCE.dpToPxInt(14);

        int t = knobTop + knob.getMeasuredHeight();
        int r = w / 2 + knob.getMeasuredWidth() / 2;
        // l is derived from r, so the knob spans exactly its measured width: with w=1080 and a
        // knob 96 wide, r=588 and l=492.
        int l = r - knob.getMeasuredWidth();
        knob.layout(l, knobTop, r, knobTop + knob.getMeasuredHeight());

        int recyclerTop = t + paddingVertical;
        // The list spans the full width, and its bottom edge is pulled up 8dp from its measured
        // height.
        recyclerView.layout(0, recyclerTop, w, recyclerTop + recyclerView.getMeasuredHeight()-Metrics.INSTANCE.dpToPxInt(8));

        // The button's bottom is 24dp above this view's bottom, and its top is one measured height
        // higher.
        t = bottom-top - padding;
        bConfirm.layout(padding,
                t - bConfirm.getMeasuredHeight(),
                w - padding,
                t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        // The list is measured with the parent's own specs, so under a bounded height it can grow
        // to the full parent height.
        recyclerView.measure(widthMeasureSpec,heightMeasureSpec);
        bConfirm.measure(MeasureSpecs.exactlySpec(width-Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The height is the knob (4dp) plus 62dp plus the button (48dp) plus the list. At 3px per
        // dp with a 600px list this gives 12+186+144+600=942.
        super.onMeasure(widthMeasureSpec,MeasureSpecs.exactlySpec(knob.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(62)+bConfirm.getMeasuredHeight()+recyclerView.getMeasuredHeight()));
    }
}
