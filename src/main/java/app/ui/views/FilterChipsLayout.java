/*
 * A row of two drop-down chip buttons, type and status, each styled the same way with a trailing
 * arrow tinted in the secondary text colour. Both chips are measured to their natural width at a
 * fixed 48dp height. onLayout places the type chip 24dp in from the edge and the status chip 16dp
 * beyond it, both 16dp from the top. It hands mirrored horizontal values to layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public  final class FilterChipsLayout extends ViewGroup {

    private final MaterialButton statusButton;
    private final MaterialButton typeButton;
    public FilterChipsLayout(@NonNull Context context) {
        super(context);


        MaterialButton typeButton = new MaterialButton(context,null, R.attr.chipsButton);
        typeButton.setText(R.string.type);
        typeButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(8));
        typeButton.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        TextViewKt.setFont(typeButton, R.font.font_regular);
        TextViewKt.setTextSizeSp(typeButton, 14);
        TextViewKt.setTextColorRes(typeButton, android.R.attr.textColorSecondary);
        // The drop-down icon goes in the third slot (left, top, right, bottom), and zero in the
        // other slots means no drawable.
        TextViewKt.setCompoundDrawablesRes(typeButton, 0,0,R.drawable.ic_drop_down,0);
        TextViewKt.setDrawableTint(typeButton, android.R.attr.textColorSecondary);
        this.typeButton = typeButton;

        MaterialButton statusButton = new MaterialButton(context,null,R.attr.chipsButton);
        statusButton.setText(R.string.status);
        statusButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(8));
        statusButton.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        TextViewKt.setFont(statusButton, R.font.font_regular);
        TextViewKt.setTextSizeSp(statusButton, 14);
        TextViewKt.setTextColorRes(statusButton, android.R.attr.textColorSecondary);
        TextViewKt.setCompoundDrawablesRes(statusButton, 0,0,R.drawable.ic_drop_down,0);
        TextViewKt.setDrawableTint(statusButton, android.R.attr.textColorSecondary);
        this.statusButton = statusButton;

        addView(this.typeButton);
        addView(this.statusButton);
    }

    public MaterialButton getBStatus() {
        return statusButton;
    }

    public MaterialButton getBType() {
        return typeButton;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right-left;

        // Type chip: with w=1080, 24dp=72 and a chip 250 wide, the horizontal values are 1008 and
        // 322.
        MeasureSpecs.layoutRtlAware(typeButton,w-Metrics.INSTANCE.dpToPxInt(24),
                Metrics.INSTANCE.dpToPxInt(24)+typeButton.getMeasuredWidth(),
        Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16)+typeButton.getMeasuredHeight());

        // The status chip is shifted by the type chip's width plus a 16dp gap: with the numbers
        // above, 16dp=48 and a status chip 280 wide, the values are 1080-72-250-48=710 and
        // 72+250+48+280=650.
        MeasureSpecs.layoutRtlAware(statusButton,w-Metrics.INSTANCE.dpToPxInt(24)-typeButton.getMeasuredWidth()-
                        Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(24)+typeButton.getMeasuredWidth()+
                        Metrics.INSTANCE.dpToPxInt(16)+statusButton.getMeasuredWidth(),
                Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16)+statusButton.getMeasuredHeight());


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width lets each chip take the width of its text plus its arrow and
        // padding.
        typeButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        statusButton.measure(MeasureSpecs.unspecifiedSpec(),MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        super.onMeasure(widthMeasureSpec,MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)+MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))));
    }
}
