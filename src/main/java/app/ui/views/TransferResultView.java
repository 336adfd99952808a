/*
 * Shows the result of an account transfer: a centered title, a TransferredAccountsView list, a
 * description, a ProfileItemView for email and a full-width ProgressButton. The texts come from
 * fixed string resources. Callers get the list, the email row and the button through getters.
 * Content stacks down from the top with 24dp gaps, while the button is anchored 24dp above the
 * bottom, so the two groups are positioned independently.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;

import ralrira.utilities.Metrics;

public final class TransferResultView extends ViewGroup {
    private final MaterialTextView title;
    private final TransferredAccountsView listItem;
    private final MaterialTextView description;
    private final ProfileItemView emailItem;
    private final ProgressButton button;

    public final ProgressButton getB() {
        return button;
    }

    public final ProfileItemView getEmailItem() {
        return emailItem;
    }

    public final TransferredAccountsView getListItem() {
        return listItem;
    }

    public TransferResultView(Context context) {
        super(context);

        title = new MaterialTextView(context);
        title.setText(R.string.accounts_transfer_result_title);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 16);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        title.setGravity(Gravity.CENTER);

        listItem = new TransferredAccountsView(context);

        description = new MaterialTextView(context);
        description.setText(R.string.accounts_transfer_result_exp);
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextSizeSp(description, 14);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);

        emailItem = new ProfileItemView(context);

        button = new ProgressButton(context, R.attr.filledButtonBig);
        // Text, corner radius and font are set on the MaterialButton held inside the
        // ProgressButton, not on the ProgressButton itself.
        MaterialButton button1 = button.getButton();
        button1.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button1.setText(R.string.lets_go);
        TextViewKt.setTextSizeSp(button1, 16);
        TextViewKt.setFont(button1, R.font.font_medium);

        addView(title);
        addView(listItem);
        addView(description);
        addView(emailItem);
        addView(button);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // bottom2 and right are this view's height and width in local coordinates.
        int bottom2 = b - t;
        int right = r - l;
        int top1 = Metrics.INSTANCE.dpToPxInt(32);
        int bottom1 = title.getMeasuredHeight() + top1;
        // The title is centered on its measured width: a 360px view and a 200px title give edges
        // at 80 and 280.
        int left1 = title.getMeasuredWidth() / 2 + right / 2;
        int right1 = right / 2 - title.getMeasuredWidth() / 2;
        title.layout(right1, top1, left1, bottom1);

        int top2 = bottom1 + Metrics.INSTANCE.dpToPxInt(24);
        int bottom3 = listItem.getMeasuredHeight() + top2;
        // The 8dp inset on each side matches the size minus 16dp width the list was measured at
        // exactly.
        int right2 = right - Metrics.INSTANCE.dpToPxInt(8);
        int left2 = Metrics.INSTANCE.dpToPxInt(8);
        listItem.layout(left2, top2, right2, bottom3);

        int top3 = bottom3 + Metrics.INSTANCE.dpToPxInt(24);
        int bottom4 = description.getMeasuredHeight() + top3;
        int left3 = description.getMeasuredWidth() / 2 + right / 2;
        int right3 = right / 2 - description.getMeasuredWidth() / 2;
        description.layout(right3, top3, left3, bottom4);

        int top4 = bottom4 + Metrics.INSTANCE.dpToPxInt(24);
        int bottom5 = emailItem.getMeasuredHeight() + top4;
        int right4 = right - Metrics.INSTANCE.dpToPxInt(16);
        // The 16dp insets match the size minus 32dp width given to the email row.
        int left4 = Metrics.INSTANCE.dpToPxInt(16);
        emailItem.layout(left4, top4, right4, bottom5);

        // The button is placed from the bottom up, with 24dp below it and on each side, matching
        // its size minus 48dp by 48dp measurement.
        int bottom6 = bottom2 - Metrics.INSTANCE.dpToPxInt(24);
        int top5 = bottom6 - button.getMeasuredHeight();
        int left5 = Metrics.INSTANCE.dpToPxInt(24);
        int right5 = right - Metrics.INSTANCE.dpToPxInt(24);
        button.layout(left5, top5, right5, bottom6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        title.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        listItem.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(8) * 2),
                MeasureSpecs.unspecifiedSpec());
        // The description's width is capped like the title's. It is centered on its measured width.
        description.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        emailItem.measure(MeasureSpecs.exactlySpec(size - (Metrics.INSTANCE.dpToPxInt(16) * 2)),
                MeasureSpecs.unspecifiedSpec());
        button.measure(MeasureSpecs.exactlySpec(size - (Metrics.INSTANCE.dpToPxInt(24) * 2)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The incoming height spec passes straight through, so the parent decides this view's
        // height; the children's heights do not feed into it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
