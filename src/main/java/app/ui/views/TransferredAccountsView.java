/*
 * Draws a rounded, filled card holding a RecyclerView of transferred accounts, with an accounts
 * counter and a coins counter on a row below it. onMeasure sizes the list from MainViewModel's
 * session count, measures the counters at their natural size, derives this view's height from
 * those and stores the card rectangle in bounds. dispatchDraw then paints that rectangle in
 * strokeColor before the children, so the card sits behind them. onLayout insets the list by 6dp
 * and places both counters 12dp above the bottom.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import ralrira.viewModels.MainViewModel;

public final class TransferredAccountsView extends ViewGroup {

    /**
     * Fill color of the card, first taken from the theme's dividerColor; it is read each time the
     * card is drawn, so a value set through setStrokeColor shows on the next draw.
     */
    private int strokeColor;
    private final RecyclerView rv;
    private final MaterialTextView tvAccountsCount;
    private final MaterialTextView tvCoinsCount;
    /**
     * Card rectangle filled in by onMeasure and read by dispatchDraw, so it always reflects the
     * latest measure pass.
     */
    private final RectF bounds;

    public TransferredAccountsView(Context context) {
        super(context);
        this.strokeColor = ContextExtensions.getThemeColor(context, R.attr.dividerColor);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvTransferredAccounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(2);
        this.rv = recyclerView;

        MaterialTextView accountsCount = new MaterialTextView(context);
        TextViewKt.setFont(accountsCount, R.font.font_regular);
        TextViewKt.setTextSizeSp(accountsCount, 14);
        TextViewKt.setTextColorRes(accountsCount, android.R.attr.textColorPrimary);
        this.tvAccountsCount = accountsCount;

        MaterialTextView coinsCount = new MaterialTextView(context);
        TextViewKt.setFont(coinsCount, R.font.font_regular);
        TextViewKt.setTextSizeSp(coinsCount, 14);
        TextViewKt.setTextColorRes(coinsCount, android.R.attr.textColorPrimary);
        // Passes the coin icon as the third of the four drawable resources; the 4dp padding set
        // below separates it from the text.
        TextViewKt.setCompoundDrawablesRes$default(coinsCount, 0, 0, R.drawable.ic_coin_20, 0, 11, null);
        coinsCount.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        coinsCount.setGravity(Gravity.CENTER);
        this.tvCoinsCount = coinsCount;

        this.bounds = new RectF();

        addView(this.rv);
        addView(this.tvAccountsCount);
        addView(this.tvCoinsCount);
    }

    /**
     * Builds a new Paint on each call from the current strokeColor; with the FILL style the whole
     * rounded rectangle is painted in that color.
     */
    private final Paint getPaint() {
        Paint paint = new Paint(1);
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Metrics.INSTANCE.dpToPx(1.0f));
        return paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Metrics instance = Metrics.INSTANCE;
        // Drawing before super.dispatchDraw puts the card under the list and counters; the corners
        // use an 8dp radius.
        canvas.drawRoundRect(this.bounds, instance.dpToPx(8.0f), instance.dpToPx(8.0f), getPaint());
        super.dispatchDraw(canvas);
    }

    public final RecyclerView getRv() {
        return rv;
    }

    public final int getStrokeColor() {
        return strokeColor;
    }

    public final MaterialTextView getTvAccountsCount() {
        return tvAccountsCount;
    }

    public final MaterialTextView getTvCoinsCount() {
        return tvCoinsCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int bottom = b - t;
        int right = r - l;
        Metrics instance = Metrics.INSTANCE;
        int listTop = instance.dpToPxInt(6);
        int listBottom = this.rv.getMeasuredHeight() + listTop;
        this.rv.layout(instance.dpToPxInt(6), listTop, right - instance.dpToPxInt(6), listBottom);
        // Each counter gets one edge 16dp in from the right and one edge at 16dp plus its own
        // width; the coins call passes the two edges in the opposite order from the accounts call.
        int x1 = right - instance.dpToPxInt(16);
        int x2 = instance.dpToPxInt(16) + this.tvAccountsCount.getMeasuredWidth();
        int accountsBottom = bottom - instance.dpToPxInt(12);
        int accountsTop = accountsBottom - this.tvAccountsCount.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(this.tvAccountsCount, x1, x2, accountsTop, accountsBottom);
        int x3 = instance.dpToPxInt(16) + this.tvCoinsCount.getMeasuredWidth();
        int x4 = right - instance.dpToPxInt(16);
        int coinsBottom = bottom - instance.dpToPxInt(12);
        int coinsTop = coinsBottom - this.tvCoinsCount.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(this.tvCoinsCount, x3, x4, coinsTop, coinsBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        MainViewModel.Companion companion = MainViewModel.Companion;
        // The list shows at most four rows of 64dp.
        int height = companion.getSessionCount() <= 4 ? companion.getSessionCount() * Metrics.INSTANCE.dpToPxInt(64) : Metrics.INSTANCE.dpToPxInt(64) * 4;
        Metrics instance = Metrics.INSTANCE;
        this.rv.measure(MeasureSpecs.exactlySpec(parentWidth - instance.dpToPxInt(12)), MeasureSpecs.exactlySpec(height));
        this.tvAccountsCount.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvCoinsCount.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The 32dp covers 6dp above the list, 12dp under the counters and 14dp between the list
        // and the counters; only the coins counter's height is counted, since the accounts counter
        // shares its font and size.
        int parentHeight = instance.dpToPxInt(32) + this.rv.getMeasuredHeight() + this.tvCoinsCount.getMeasuredHeight();
        // The rectangle is inset 1px on every side from the measured width and height.
        this.bounds.right = parentWidth - 1.0f;
        this.bounds.bottom = parentHeight - 1.0f;
        this.bounds.left = 1.0f;
        this.bounds.top = 1.0f;
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(parentHeight));
    }

    public final void setStrokeColor(int value) {
        this.strokeColor = value;
    }

}
