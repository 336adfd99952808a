/*
 * Draws a tappable row for leaving the user account, with a 24dp error-tinted icon, a title and an
 * optional subtitle. The disableAccount flag, true by default, switches between two-line mode with
 * the subtitle and one-line mode with only the title. Both onMeasure and onLayout read the flag,
 * so a change shows on the next measure and layout pass. Each child is placed through
 * MeasureSpecs.layoutRtlAware, which is handed both a right-anchored edge and a left-anchored edge
 * for the view.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class LogoutView extends ViewGroup {
    private final AppCompatImageView ivLogout;
    private final MaterialTextView tvLogout;
    private final MaterialTextView tvLogoutsubtitle;
    private boolean disableAccount = true;

    public LogoutView(Context context) {
        super(context);
        AppCompatImageView ivLogout = new AppCompatImageView(context);
        ivLogout.setImageResource(R.drawable.ic_logout);
        ImageViewKt.setTint(ivLogout, R.attr.colorError);
        this.ivLogout = ivLogout;
        MaterialTextView tvLogoutMissed = new MaterialTextView(context);
        tvLogoutMissed.setText(R.string.exit_user_account);
        TextViewKt.setFont(tvLogoutMissed, R.font.font_regular);
        TextViewKt.setTextColorRes(tvLogoutMissed, R.attr.colorError);
        TextViewKt.setTextSizeSp(tvLogoutMissed, 16);
        this.tvLogout = tvLogoutMissed;
        MaterialTextView tvLogoutsubtitle = new MaterialTextView(context);
        tvLogoutsubtitle.setText(R.string.exit_user_account_exp);
        TextViewKt.setFont(tvLogoutsubtitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvLogoutsubtitle, 16842906);
        TextViewKt.setTextSizeSp(tvLogoutsubtitle, 12);
        this.tvLogoutsubtitle = tvLogoutsubtitle;
        // The theme's selectableItemBackground gives the whole row its pressed-state feedback.
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        addView(ivLogout);
        addView(tvLogoutMissed);
        addView(tvLogoutsubtitle);
    }

    public final AppCompatImageView getIvLogout() {
        return this.ivLogout;
    }

    public final MaterialTextView getTvLogout() {
        return this.tvLogout;
    }

    public final MaterialTextView getTvLogoutsubtitle() {
        return this.tvLogoutsubtitle;
    }

    public final boolean getDisableAccount() {
        return this.disableAccount;
    }

    public final void setDisableAccount(boolean z) {
        this.disableAccount = z;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.ivLogout.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)));
        // Text may use at most the width minus 72dp: a 24dp outer margin, the 24dp icon and a 24dp
        // gap before the text.
        this.tvLogout.measure(MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(72)), MeasureSpecs.unspecifiedSpec());
        this.tvLogoutsubtitle.measure(MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(72)), MeasureSpecs.unspecifiedSpec());
        // The row height is the title height plus 36dp, grown in two-line mode so the title, the
        // 8dp gap and the subtitle always fit.
        int rowHeight = this.tvLogout.getMeasuredHeight() + Metrics.instance.dpToPxInt(36);
        if (this.disableAccount) {
            rowHeight = Math.max(rowHeight, this.tvLogout.getMeasuredHeight() + Metrics.instance.dpToPxInt(8) + this.tvLogoutsubtitle.getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(rowHeight));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Gives the height of the two-line stack: a 20px title and a 16px subtitle at density 1
        // make 44, and onMeasure then made the row max(56, 44) = 56 tall.
        int totalHeight = this.tvLogout.getMeasuredHeight() + Metrics.instance.dpToPxInt(8) + this.tvLogoutsubtitle.getMeasuredHeight();
        int h = b - t;
        int verticalCenter = h / 2;
        int top = verticalCenter - (this.ivLogout.getMeasuredHeight() / 2);
        int bottom = verticalCenter + (this.ivLogout.getMeasuredHeight() / 2);
        // At width 360 and density 1, right is 336, which is 24dp in from the right edge, and left
        // is 48, the icon's far edge when the icon sits 24dp from the left edge.
        int right = (r - l) - Metrics.instance.dpToPxInt(24);
        int left = this.ivLogout.getMeasuredWidth() + Metrics.instance.dpToPxInt(24);
        MeasureSpecs.layoutRtlAware(this.ivLogout, right, left, top, bottom);
        if (this.disableAccount) {
            // Title and subtitle stacked around the vertical center, next to the icon
            MaterialTextView materialTextView = this.tvLogout;
            // The text edges sit a further icon width plus 24dp inward: right2 is 288 at width
            // 360, and left2 is 72 plus the title's measured width.
            int right2 = right - this.ivLogout.getMeasuredWidth() - Metrics.instance.dpToPxInt(24);
            int left2 = left + Metrics.instance.dpToPxInt(24) + this.tvLogout.getMeasuredWidth();
            // With the 44px stack in a 56px row the center is 28, so the title spans 6 to 26 and
            // the subtitle spans 34 to 50, keeping the 8dp gap.
            int top2 = verticalCenter - (totalHeight / 2);
            MeasureSpecs.layoutRtlAware(materialTextView, right2, left2, top2, this.tvLogout.getMeasuredHeight() + top2);
            MaterialTextView materialTextView2 = this.tvLogoutsubtitle;
            int right3 = right - this.ivLogout.getMeasuredWidth() - Metrics.instance.dpToPxInt(24);
            int left3 = left + Metrics.instance.dpToPxInt(24) + this.tvLogoutsubtitle.getMeasuredWidth();
            int bottom2 = verticalCenter + (totalHeight / 2);
            MeasureSpecs.layoutRtlAware(materialTextView2, right3, left3, bottom2 - this.tvLogoutsubtitle.getMeasuredHeight(), bottom2);
            return;
        }
        // Only the title, vertically centered next to the icon
        MaterialTextView materialTextView3 = this.tvLogout;
        int right4 = right - this.ivLogout.getMeasuredWidth() - Metrics.instance.dpToPxInt(24);
        int left4 = left + Metrics.instance.dpToPxInt(24) + this.tvLogout.getMeasuredWidth();
        // In one-line mode the subtitle is still measured but gets no layout call here.
        int top3 = verticalCenter - (this.tvLogout.getMeasuredHeight() / 2);
        MeasureSpecs.layoutRtlAware(materialTextView3, right4, left4, top3, verticalCenter + (this.tvLogout.getMeasuredHeight() / 2));
    }
}
