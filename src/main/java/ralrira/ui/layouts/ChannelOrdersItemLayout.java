/*
 * Builds a bordered card that shows one order as labelled rows, each of eleven title views paired
 * with a value view, all created, styled and added as children in the constructors. Value text is
 * not set in this class; the getters expose the views so their text and visibility can be set
 * elsewhere, and the layout reads that visibility back. onMeasure measures every child, adds the
 * heights of the rows that count as visible plus fixed dp gaps to get an exact card height, and
 * sizes the outline rectangle. onLayout then stacks the rows top to bottom from those measured
 * sizes, skipping some slots when rows are not VISIBLE, and dispatchDraw strokes the rounded
 * outline beneath the children.
 */
package ralrira.ui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

/**
 * Hosts eleven label/value pairs of MaterialTextView children and positions them by hand without
 * using layout params; every size and offset is a dp constant converted through Metrics, so the
 * whole card scales together with screen density.
 */
public final class ChannelOrdersItemLayout extends ViewGroup {
    /**
     * The Title fields hold the fixed labels and the Sub fields hold the values of the same rows;
     * all are final, created once per instance and added as children, so the getters always return
     * the same objects that are measured, laid out and drawn.
     */
    private final MaterialTextView tvCoinReturnedSub;
    private final MaterialTextView tvCoinReturnedTitle;
    private final MaterialTextView tvCountrySub;
    private final MaterialTextView tvCountryTitle;
    private final MaterialTextView tvEndDateSub;
    private final MaterialTextView tvEndDateTitle;
    private final MaterialTextView tvLeftInWeekSub;
    private final MaterialTextView tvLeftInWeekTitle;
    private final MaterialTextView tvOrderTypeSub;
    private final MaterialTextView tvOrderTypeTitle;
    private final MaterialTextView tvReasonSub;
    private final MaterialTextView tvReasonTitle;
    private final MaterialTextView tvReceivedSub;
    private final MaterialTextView tvReceivedTitle;
    private final MaterialTextView tvRequestedSub;
    private final MaterialTextView tvRequestedTitle;
    private final MaterialTextView tvStartDateSub;
    private final MaterialTextView tvStartDateTitle;
    private final MaterialTextView tvStatusSub;
    private final MaterialTextView tvStatusTitle;
    private final MaterialTextView tvTrackingNumberSub;
    private final MaterialTextView tvTrackingNumberTitle;

    /**
     * Constructor used when the view is inflated from XML with attributes; it builds the same
     * children, in the same order and with the same styling, as the single-argument constructor,
     * so any styling change has to be made in both bodies.
     */
    public ChannelOrdersItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline colour is read from the theme's dividerColor once, at construction; a later
        // theme change does not reach it unless setStrokeColor is called.
        this.strokeColor = ContextExtensions.getThemeColor(getContext(), R.attr.dividerColor);
        // Every title is built the same way, with a string resource, the regular font at 14sp and
        // the theme's secondary text colour, so only the label text tells the titles apart.
        MaterialTextView statusTitle = new MaterialTextView(getContext());
        statusTitle.setText(R.string.status);
        TextViewKt.setFont(statusTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(statusTitle, 14);
        TextViewKt.setTextColorRes(statusTitle, android.R.attr.textColorSecondary);
        this.tvStatusTitle = statusTitle;
        MaterialTextView reasonTitle = new MaterialTextView(getContext());
        reasonTitle.setText(R.string.error_reason);
        TextViewKt.setFont(reasonTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(reasonTitle, 14);
        TextViewKt.setTextColorRes(reasonTitle, android.R.attr.textColorSecondary);
        this.tvReasonTitle = reasonTitle;
        MaterialTextView orderTypeTitle = new MaterialTextView(getContext());
        orderTypeTitle.setText(R.string.order_type);
        TextViewKt.setFont(orderTypeTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(orderTypeTitle, 14);
        TextViewKt.setTextColorRes(orderTypeTitle, android.R.attr.textColorSecondary);
        this.tvOrderTypeTitle = orderTypeTitle;
        MaterialTextView requestedTitle = new MaterialTextView(getContext());
        requestedTitle.setText(R.string.requested);
        TextViewKt.setFont(requestedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(requestedTitle, 14);
        TextViewKt.setTextColorRes(requestedTitle, android.R.attr.textColorSecondary);
        this.tvRequestedTitle = requestedTitle;
        MaterialTextView receivedTitle = new MaterialTextView(getContext());
        receivedTitle.setText(R.string.received);
        TextViewKt.setFont(receivedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(receivedTitle, 14);
        TextViewKt.setTextColorRes(receivedTitle, android.R.attr.textColorSecondary);
        this.tvReceivedTitle = receivedTitle;
        MaterialTextView leftInWeekTitle = new MaterialTextView(getContext());
        leftInWeekTitle.setText(R.string.left_in_week);
        TextViewKt.setFont(leftInWeekTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(leftInWeekTitle, 14);
        TextViewKt.setTextColorRes(leftInWeekTitle, android.R.attr.textColorSecondary);
        this.tvLeftInWeekTitle = leftInWeekTitle;
        MaterialTextView countryTitle = new MaterialTextView(getContext());
        countryTitle.setText(R.string.country);
        TextViewKt.setFont(countryTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(countryTitle, 14);
        TextViewKt.setTextColorRes(countryTitle, android.R.attr.textColorSecondary);
        this.tvCountryTitle = countryTitle;
        MaterialTextView coinReturnedTitle = new MaterialTextView(getContext());
        coinReturnedTitle.setText(R.string.coin_returned);
        TextViewKt.setFont(coinReturnedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(coinReturnedTitle, 14);
        TextViewKt.setTextColorRes(coinReturnedTitle, android.R.attr.textColorSecondary);
        this.tvCoinReturnedTitle = coinReturnedTitle;
        MaterialTextView startDateTitle = new MaterialTextView(getContext());
        startDateTitle.setText(R.string.start_time);
        TextViewKt.setFont(startDateTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(startDateTitle, 14);
        TextViewKt.setTextColorRes(startDateTitle, android.R.attr.textColorSecondary);
        this.tvStartDateTitle = startDateTitle;
        MaterialTextView endDateTitle = new MaterialTextView(getContext());
        endDateTitle.setText(R.string.end_time);
        TextViewKt.setFont(endDateTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(endDateTitle, 14);
        TextViewKt.setTextColorRes(endDateTitle, android.R.attr.textColorSecondary);
        this.tvEndDateTitle = endDateTitle;
        MaterialTextView trackingNumberTitle = new MaterialTextView(getContext());
        trackingNumberTitle.setText(R.string.tracking_number);
        TextViewKt.setFont(trackingNumberTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(trackingNumberTitle, 14);
        TextViewKt.setTextColorRes(trackingNumberTitle, android.R.attr.textColorSecondary);
        this.tvTrackingNumberTitle = trackingNumberTitle;
        // The status value gets no text here; onMeasure fixes its height to exactly 48dp, and
        // CENTER gravity keeps whatever is set later in the middle of that box.
        MaterialTextView statusSub = new MaterialTextView(getContext());
        TextViewKt.setFont(statusSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(statusSub, 14);
        TextViewKt.setTextColorRes(statusSub, android.R.attr.textColorPrimary);
        // One shared Metrics instance does the dp-to-pixel conversions for all the padding set
        // below.
        Metrics metrics = Metrics.instance;
        statusSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        statusSub.setGravity(Gravity.CENTER);
        this.tvStatusSub = statusSub;
        // The reason value always starts with the R.string.view text and a content description for
        // screen readers; onMeasure sizes it from the width of that same string resource, not from
        // whatever text the view holds at the time.
        MaterialTextView reasonSub = new MaterialTextView(getContext());
        reasonSub.setText(R.string.view);
        TextViewKt.setFont(reasonSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(reasonSub, 14);
        TextViewKt.setTextColorRes(reasonSub, R.attr.colorPrimary);
        reasonSub.setGravity(Gravity.CENTER);
        Context reasonContext = reasonSub.getContext();
        reasonSub.setContentDescription(reasonContext.getString(R.string.view_stopped_reason));
        this.tvReasonSub = reasonSub;
        MaterialTextView orderTypeSub = new MaterialTextView(getContext());
        TextViewKt.setFont(orderTypeSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(orderTypeSub, 14);
        TextViewKt.setTextColorRes(orderTypeSub, android.R.attr.textColorPrimary);
        this.tvOrderTypeSub = orderTypeSub;
        // The requested, received and left-in-week values share one setup: a member icon as a
        // compound drawable with 4dp of padding, tinted with the theme's hint colour, and centred
        // text.
        MaterialTextView requestedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(requestedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(requestedSub, 14);
        TextViewKt.setTextColorRes(requestedSub, android.R.attr.textColorPrimary);
        requestedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(requestedSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(requestedSub, android.R.attr.textColorHint);
        requestedSub.setGravity(Gravity.CENTER);
        this.tvRequestedSub = requestedSub;
        MaterialTextView receivedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(receivedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(receivedSub, 14);
        TextViewKt.setTextColorRes(receivedSub, android.R.attr.textColorPrimary);
        receivedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(receivedSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(receivedSub, android.R.attr.textColorHint);
        receivedSub.setGravity(Gravity.CENTER);
        this.tvReceivedSub = receivedSub;
        MaterialTextView leftInWeekSub = new MaterialTextView(getContext());
        TextViewKt.setFont(leftInWeekSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(leftInWeekSub, 14);
        TextViewKt.setTextColorRes(leftInWeekSub, android.R.attr.textColorPrimary);
        leftInWeekSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(leftInWeekSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(leftInWeekSub, android.R.attr.textColorHint);
        leftInWeekSub.setGravity(Gravity.CENTER);
        this.tvLeftInWeekSub = leftInWeekSub;
        MaterialTextView countrySub = new MaterialTextView(getContext());
        TextViewKt.setFont(countrySub, R.font.font_regular);
        TextViewKt.setTextSizeSp(countrySub, 14);
        TextViewKt.setTextColorRes(countrySub, android.R.attr.textColorPrimary);
        this.tvCountrySub = countrySub;
        // The coin-returned value carries a coin icon with 4dp padding but keeps default gravity,
        // unlike the member-count values above it.
        MaterialTextView coinReturnedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(coinReturnedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(coinReturnedSub, 14);
        TextViewKt.setTextColorRes(coinReturnedSub, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(coinReturnedSub, 0, 0, R.drawable.ic_coin_gray_20, 0, 11, null);
        coinReturnedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        this.tvCoinReturnedSub = coinReturnedSub;
        MaterialTextView startDateSub = new MaterialTextView(getContext());
        TextViewKt.setFont(startDateSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(startDateSub, 14);
        TextViewKt.setTextColorRes(startDateSub, android.R.attr.textColorPrimary);
        // The date text sits at the end of the half-width box onMeasure gives it.
        startDateSub.setGravity(Gravity.END);
        this.tvStartDateSub = startDateSub;
        MaterialTextView endDateSub = new MaterialTextView(getContext());
        TextViewKt.setFont(endDateSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(endDateSub, 14);
        TextViewKt.setTextColorRes(endDateSub, android.R.attr.textColorPrimary);
        endDateSub.setGravity(Gravity.END);
        this.tvEndDateSub = endDateSub;
        // The tracking number is kept on one line with an ellipsis at the end, which pairs with
        // the at-most width onMeasure gives it: a number longer than that width is cut short
        // instead of wrapping inside the fixed 48dp-tall box.
        MaterialTextView trackingNumberSub = new MaterialTextView(getContext());
        trackingNumberSub.setSingleLine(true);
        trackingNumberSub.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(trackingNumberSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(trackingNumberSub, 14);
        TextViewKt.setTextColorRes(trackingNumberSub, R.attr.colorPrimary);
        TextViewKt.setCompoundDrawablesRes(trackingNumberSub, 0, 0, R.drawable.ic_copy_16, 0, 11, null);
        TextViewKt.setDrawableTint(trackingNumberSub, R.attr.colorPrimary);
        trackingNumberSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        Context trackingContext = trackingNumberSub.getContext();
        // A selectableItemBackground from the theme gives this value pressed-state feedback, and
        // its copy icon is tinted with colorPrimary to match the text colour.
        trackingNumberSub.setBackground(ContextExtensions.getThemeDrawable(trackingContext, R.attr.selectableItemBackground));
        trackingNumberSub.setGravity(Gravity.CENTER);
        this.tvTrackingNumberSub = trackingNumberSub;
        // The outline rectangle is allocated once here and only resized in onMeasure, so
        // dispatchDraw never allocates a rectangle.
        this.contentRect = new RectF();
        // Titles are added before values, so a value draws above any title it overlaps; child
        // indexes follow this order, with titles at 0 to 10 and values at 11 to 21.
        addView(this.tvStatusTitle);
        addView(this.tvReasonTitle);
        addView(this.tvOrderTypeTitle);
        addView(this.tvRequestedTitle);
        addView(this.tvReceivedTitle);
        addView(this.tvLeftInWeekTitle);
        addView(this.tvCountryTitle);
        addView(this.tvCoinReturnedTitle);
        addView(this.tvStartDateTitle);
        addView(this.tvEndDateTitle);
        addView(this.tvTrackingNumberTitle);
        addView(this.tvStatusSub);
        addView(this.tvReasonSub);
        addView(this.tvOrderTypeSub);
        addView(this.tvRequestedSub);
        addView(this.tvReceivedSub);
        addView(this.tvLeftInWeekSub);
        addView(this.tvCountrySub);
        addView(this.tvCoinReturnedSub);
        addView(this.tvStartDateSub);
        addView(this.tvEndDateSub);
        addView(this.tvTrackingNumberSub);
    }

    /**
     * Constructor for creating the card from code; its body repeats the XML constructor step for
     * step, so the two must be kept in sync.
     */
    public ChannelOrdersItemLayout(Context context) {
        super(context);
        this.strokeColor = ContextExtensions.getThemeColor(getContext(), R.attr.dividerColor);
        MaterialTextView statusTitle = new MaterialTextView(getContext());
        statusTitle.setText(R.string.status);
        TextViewKt.setFont(statusTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(statusTitle, 14);
        TextViewKt.setTextColorRes(statusTitle, android.R.attr.textColorSecondary);
        this.tvStatusTitle = statusTitle;
        MaterialTextView reasonTitle = new MaterialTextView(getContext());
        reasonTitle.setText(R.string.error_reason);
        TextViewKt.setFont(reasonTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(reasonTitle, 14);
        TextViewKt.setTextColorRes(reasonTitle, android.R.attr.textColorSecondary);
        this.tvReasonTitle = reasonTitle;
        MaterialTextView orderTypeTitle = new MaterialTextView(getContext());
        orderTypeTitle.setText(R.string.order_type);
        TextViewKt.setFont(orderTypeTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(orderTypeTitle, 14);
        TextViewKt.setTextColorRes(orderTypeTitle, android.R.attr.textColorSecondary);
        this.tvOrderTypeTitle = orderTypeTitle;
        MaterialTextView requestedTitle = new MaterialTextView(getContext());
        requestedTitle.setText(R.string.requested);
        TextViewKt.setFont(requestedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(requestedTitle, 14);
        TextViewKt.setTextColorRes(requestedTitle, android.R.attr.textColorSecondary);
        this.tvRequestedTitle = requestedTitle;
        MaterialTextView receivedTitle = new MaterialTextView(getContext());
        receivedTitle.setText(R.string.received);
        TextViewKt.setFont(receivedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(receivedTitle, 14);
        TextViewKt.setTextColorRes(receivedTitle, android.R.attr.textColorSecondary);
        this.tvReceivedTitle = receivedTitle;
        MaterialTextView leftInWeekTitle = new MaterialTextView(getContext());
        leftInWeekTitle.setText(R.string.left_in_week);
        TextViewKt.setFont(leftInWeekTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(leftInWeekTitle, 14);
        TextViewKt.setTextColorRes(leftInWeekTitle, android.R.attr.textColorSecondary);
        this.tvLeftInWeekTitle = leftInWeekTitle;
        MaterialTextView countryTitle = new MaterialTextView(getContext());
        countryTitle.setText(R.string.country);
        TextViewKt.setFont(countryTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(countryTitle, 14);
        TextViewKt.setTextColorRes(countryTitle, android.R.attr.textColorSecondary);
        this.tvCountryTitle = countryTitle;
        MaterialTextView coinReturnedTitle = new MaterialTextView(getContext());
        coinReturnedTitle.setText(R.string.coin_returned);
        TextViewKt.setFont(coinReturnedTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(coinReturnedTitle, 14);
        TextViewKt.setTextColorRes(coinReturnedTitle, android.R.attr.textColorSecondary);
        this.tvCoinReturnedTitle = coinReturnedTitle;
        MaterialTextView startDateTitle = new MaterialTextView(getContext());
        startDateTitle.setText(R.string.start_time);
        TextViewKt.setFont(startDateTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(startDateTitle, 14);
        TextViewKt.setTextColorRes(startDateTitle, android.R.attr.textColorSecondary);
        this.tvStartDateTitle = startDateTitle;
        MaterialTextView endDateTitle = new MaterialTextView(getContext());
        endDateTitle.setText(R.string.end_time);
        TextViewKt.setFont(endDateTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(endDateTitle, 14);
        TextViewKt.setTextColorRes(endDateTitle, android.R.attr.textColorSecondary);
        this.tvEndDateTitle = endDateTitle;
        MaterialTextView trackingNumberTitle = new MaterialTextView(getContext());
        trackingNumberTitle.setText(R.string.tracking_number);
        TextViewKt.setFont(trackingNumberTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(trackingNumberTitle, 14);
        TextViewKt.setTextColorRes(trackingNumberTitle, android.R.attr.textColorSecondary);
        this.tvTrackingNumberTitle = trackingNumberTitle;
        MaterialTextView statusSub = new MaterialTextView(getContext());
        TextViewKt.setFont(statusSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(statusSub, 14);
        TextViewKt.setTextColorRes(statusSub, android.R.attr.textColorPrimary);
        Metrics metrics = Metrics.instance;
        statusSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        statusSub.setGravity(Gravity.CENTER);
        this.tvStatusSub = statusSub;
        MaterialTextView reasonSub = new MaterialTextView(getContext());
        reasonSub.setText(R.string.view);
        TextViewKt.setFont(reasonSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(reasonSub, 14);
        TextViewKt.setTextColorRes(reasonSub, R.attr.colorPrimary);
        reasonSub.setGravity(Gravity.CENTER);
        Context reasonContext = reasonSub.getContext();
        reasonSub.setContentDescription(reasonContext.getString(R.string.view_stopped_reason));
        this.tvReasonSub = reasonSub;
        MaterialTextView orderTypeSub = new MaterialTextView(getContext());
        TextViewKt.setFont(orderTypeSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(orderTypeSub, 14);
        TextViewKt.setTextColorRes(orderTypeSub, android.R.attr.textColorPrimary);
        this.tvOrderTypeSub = orderTypeSub;
        MaterialTextView requestedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(requestedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(requestedSub, 14);
        TextViewKt.setTextColorRes(requestedSub, android.R.attr.textColorPrimary);
        requestedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(requestedSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(requestedSub, android.R.attr.textColorHint);
        requestedSub.setGravity(Gravity.CENTER);
        this.tvRequestedSub = requestedSub;
        MaterialTextView receivedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(receivedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(receivedSub, 14);
        TextViewKt.setTextColorRes(receivedSub, android.R.attr.textColorPrimary);
        receivedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(receivedSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(receivedSub, android.R.attr.textColorHint);
        receivedSub.setGravity(Gravity.CENTER);
        this.tvReceivedSub = receivedSub;
        MaterialTextView leftInWeekSub = new MaterialTextView(getContext());
        TextViewKt.setFont(leftInWeekSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(leftInWeekSub, 14);
        TextViewKt.setTextColorRes(leftInWeekSub, android.R.attr.textColorPrimary);
        leftInWeekSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        TextViewKt.setCompoundDrawablesRes(leftInWeekSub, 0, 0, R.drawable.ic_member_20, 0, 11, null);
        TextViewKt.setDrawableTint(leftInWeekSub, android.R.attr.textColorHint);
        leftInWeekSub.setGravity(Gravity.CENTER);
        this.tvLeftInWeekSub = leftInWeekSub;
        MaterialTextView countrySub = new MaterialTextView(getContext());
        TextViewKt.setFont(countrySub, R.font.font_regular);
        TextViewKt.setTextSizeSp(countrySub, 14);
        TextViewKt.setTextColorRes(countrySub, android.R.attr.textColorPrimary);
        this.tvCountrySub = countrySub;
        MaterialTextView coinReturnedSub = new MaterialTextView(getContext());
        TextViewKt.setFont(coinReturnedSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(coinReturnedSub, 14);
        TextViewKt.setTextColorRes(coinReturnedSub, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(coinReturnedSub, 0, 0, R.drawable.ic_coin_gray_20, 0, 11, null);
        coinReturnedSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        this.tvCoinReturnedSub = coinReturnedSub;
        MaterialTextView startDateSub = new MaterialTextView(getContext());
        TextViewKt.setFont(startDateSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(startDateSub, 14);
        TextViewKt.setTextColorRes(startDateSub, android.R.attr.textColorPrimary);
        startDateSub.setGravity(Gravity.END);
        this.tvStartDateSub = startDateSub;
        MaterialTextView endDateSub = new MaterialTextView(getContext());
        TextViewKt.setFont(endDateSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(endDateSub, 14);
        TextViewKt.setTextColorRes(endDateSub, android.R.attr.textColorPrimary);
        endDateSub.setGravity(Gravity.END);
        this.tvEndDateSub = endDateSub;
        MaterialTextView trackingNumberSub = new MaterialTextView(getContext());
        trackingNumberSub.setSingleLine(true);
        trackingNumberSub.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(trackingNumberSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(trackingNumberSub, 14);
        TextViewKt.setTextColorRes(trackingNumberSub, R.attr.colorPrimary);
        TextViewKt.setCompoundDrawablesRes(trackingNumberSub, 0, 0, R.drawable.ic_copy_16, 0, 11, null);
        TextViewKt.setDrawableTint(trackingNumberSub, R.attr.colorPrimary);
        trackingNumberSub.setCompoundDrawablePadding(metrics.dpToPxInt(4));
        Context trackingContext = trackingNumberSub.getContext();
        trackingNumberSub.setBackground(ContextExtensions.getThemeDrawable(trackingContext, R.attr.selectableItemBackground));
        trackingNumberSub.setGravity(Gravity.CENTER);
        this.tvTrackingNumberSub = trackingNumberSub;
        this.contentRect = new RectF();
        addView(this.tvStatusTitle);
        addView(this.tvReasonTitle);
        addView(this.tvOrderTypeTitle);
        addView(this.tvRequestedTitle);
        addView(this.tvReceivedTitle);
        addView(this.tvLeftInWeekTitle);
        addView(this.tvCountryTitle);
        addView(this.tvCoinReturnedTitle);
        addView(this.tvStartDateTitle);
        addView(this.tvEndDateTitle);
        addView(this.tvTrackingNumberTitle);
        addView(this.tvStatusSub);
        addView(this.tvReasonSub);
        addView(this.tvOrderTypeSub);
        addView(this.tvRequestedSub);
        addView(this.tvReceivedSub);
        addView(this.tvLeftInWeekSub);
        addView(this.tvCountrySub);
        addView(this.tvCoinReturnedSub);
        addView(this.tvStartDateSub);
        addView(this.tvEndDateSub);
        addView(this.tvTrackingNumberSub);
    }

    /**
     * Colour of the 1dp outline; getPaint reads it on every draw, so any value stored here appears
     * at the next redraw.
     */
    private int strokeColor;

    /**
     * The getters hand out the live child views; every value view has one, while the requested,
     * received, left-in-week and tracking-number titles do not, so those labels keep the text and
     * visibility given in the constructors unless changed some other way.
     */
    public final MaterialTextView getTvStatusTitle() {
        return this.tvStatusTitle;
    }
    /**
     * Returns tvRequestedSub, the value shown beside the requested title.
     */
    public final MaterialTextView getTvRequestSub() {
        return this.tvRequestedSub;
    }

    public final MaterialTextView getTvReasonTitle() {
        return this.tvReasonTitle;
    }

    public final MaterialTextView getTvOrderTypeTitle() {
        return this.tvOrderTypeTitle;
    }

    public final MaterialTextView getTvCountryTitle() {
        return this.tvCountryTitle;
    }

    public final MaterialTextView getTvCoinReturnedTitle() {
        return this.tvCoinReturnedTitle;
    }

    /**
     * Returns the start-date title, the label that onLayout centres on the start-date value.
     */
    public final MaterialTextView getTvDateTitle() {
        return this.tvStartDateTitle;
    }

    public final MaterialTextView getTvEndDateTitle() {
        return this.tvEndDateTitle;
    }

    public final MaterialTextView getTvStatusSub() {
        return this.tvStatusSub;
    }

    public final MaterialTextView getTvReasonSub() {
        return this.tvReasonSub;
    }

    public final MaterialTextView getTvOrderTypeSub() {
        return this.tvOrderTypeSub;
    }

    public final MaterialTextView getTvReceivedSub() {
        return this.tvReceivedSub;
    }

    /**
     * Returns tvLeftInWeekSub, the value shown beside the left-in-week title.
     */
    public final MaterialTextView getTvLeftSub() {
        return this.tvLeftInWeekSub;
    }

    public final MaterialTextView getTvCountrySub() {
        return this.tvCountrySub;
    }

    public final MaterialTextView getTvCoinReturnedSub() {
        return this.tvCoinReturnedSub;
    }

    /**
     * Returns tvStartDateSub, the value placed first in the date block that sets where the
     * end-date and tracking rows go.
     */
    public final MaterialTextView getTvDateSub() {
        return this.tvStartDateSub;
    }

    public final MaterialTextView getTvEndDateSub() {
        return this.tvEndDateSub;
    }

    public final MaterialTextView getTvTrackingNumberSub() {
        return this.tvTrackingNumberSub;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Only stores the colour; nothing here calls invalidate, so the outline changes the next time
     * the view is drawn, whether that is triggered by the caller or by something else.
     */
    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    /**
     * Outline bounds in this view's own coordinates, inset by one pixel on every side; onMeasure
     * writes them and dispatchDraw reads them, so the outline matches the card only after a
     * measure pass.
     */
    private final RectF contentRect;

    /**
     * Builds a fresh stroke paint from the current strokeColor on each call, which is why a stored
     * colour needs no other update step; dispatchDraw calls it once per draw.
     */
    private final Paint getPaint() {
        Paint paint = new Paint(1);
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Metrics.instance.dpToPx(1.0f));
        return paint;
    }

    /**
     * Draws the card outline first and the children after it, so every child paints over the
     * border wherever they overlap.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF rectF = this.contentRect;
        Metrics metrics = Metrics.instance;
        // Both corner radii are 8dp converted to pixels, e.g. 24px at density 3, applied to the
        // inset rectangle from onMeasure.
        canvas.drawRoundRect(rectF, metrics.dpToPx(8.0f), metrics.dpToPx(8.0f), getPaint());
        super.dispatchDraw(canvas);
    }

    // Each row is a title on one side and its value on the other, the value centred on the title's height.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the width of the assigned bounds is used, because children are positioned in this
        // view's own coordinates; the bottom is not read, so rows are placed from the top
        // regardless of the final height.
        int width = right - left;
        Metrics metrics = Metrics.instance;
        // titleEdge and subEdge are the same value, the inner edge of a 16dp margin: at width
        // 1080px and density 3 both are 1080 − 48 = 1032.
        int titleEdge = width - metrics.dpToPxInt(16);
        int subEdge = width - metrics.dpToPxInt(16);
        // The first row starts 24dp below the top, and each later row starts 32dp below the bottom
        // of the row it attaches to.
        int statusTop = metrics.dpToPxInt(24);
        int statusBottom = this.tvStatusTitle.getMeasuredHeight() + statusTop;
        // Every title passes width − 16dp first and 16dp + its own measured width second to
        // MeasureSpecs.layoutChild, while values pass their margin + their width first and width
        // minus that margin second; how the two numbers become left and right is decided inside
        // that helper.
        int statusTitleEnd = metrics.dpToPxInt(16) + this.tvStatusTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvStatusTitle, titleEdge, statusTitleEnd, statusTop, statusBottom);
        // The reason slot always follows status, whether or not the reason title is visible; the
        // rows after it decide for themselves whether to skip it.
        int reasonTop = metrics.dpToPxInt(32) + statusBottom;
        int reasonBottom = this.tvReasonTitle.getMeasuredHeight() + reasonTop;
        int reasonTitleEnd = metrics.dpToPxInt(16) + this.tvReasonTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvReasonTitle, titleEdge, reasonTitleEnd, reasonTop, reasonBottom);
        // The order-type row attaches to the reason row only when the reason title is VISIBLE (0);
        // INVISIBLE and GONE both make it attach directly to the status row instead.
        int orderTypeTop;
        if (this.tvReasonTitle.getVisibility() == 0) {
            orderTypeTop = metrics.dpToPxInt(32) + reasonBottom;
        } else {
            orderTypeTop = metrics.dpToPxInt(32) + statusBottom;
        }
        int orderTypeBottom = this.tvOrderTypeTitle.getMeasuredHeight() + orderTypeTop;
        int orderTypeTitleEnd = metrics.dpToPxInt(16) + this.tvOrderTypeTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvOrderTypeTitle, titleEdge, orderTypeTitleEnd, orderTypeTop, orderTypeBottom);
        // The requested row attaches to the nearest visible row above it, checking order type
        // first, then reason, then falling back to status, so hiding either or both of those rows
        // pulls it up by their slots.
        int requestedTop;
        if (this.tvOrderTypeTitle.getVisibility() == 0) {
            requestedTop = orderTypeBottom + metrics.dpToPxInt(32);
        } else if (this.tvReasonTitle.getVisibility() == 0) {
            requestedTop = reasonBottom + metrics.dpToPxInt(32);
        } else {
            requestedTop = statusBottom + metrics.dpToPxInt(32);
        }
        int requestedBottom = this.tvRequestedTitle.getMeasuredHeight() + requestedTop;
        int requestedTitleEnd = metrics.dpToPxInt(16) + this.tvRequestedTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvRequestedTitle, titleEdge, requestedTitleEnd, requestedTop, requestedBottom);
        // Received and left-in-week always attach to the row just before them, so these two rows
        // keep their slots in layout whatever their visibility.
        int receivedTop = requestedBottom + metrics.dpToPxInt(32);
        int receivedBottom = this.tvReceivedTitle.getMeasuredHeight() + receivedTop;
        int receivedTitleEnd = metrics.dpToPxInt(16) + this.tvReceivedTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvReceivedTitle, titleEdge, receivedTitleEnd, receivedTop, receivedBottom);
        int leftInWeekTop = receivedBottom + metrics.dpToPxInt(32);
        int leftInWeekBottom = this.tvLeftInWeekTitle.getMeasuredHeight() + leftInWeekTop;
        int leftInWeekTitleEnd = metrics.dpToPxInt(16) + this.tvLeftInWeekTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvLeftInWeekTitle, titleEdge, leftInWeekTitleEnd, leftInWeekTop, leftInWeekBottom);
        // The country slot always follows left-in-week; only the coin-returned row looks at
        // whether country is visible.
        int countryTop = metrics.dpToPxInt(32) + leftInWeekBottom;
        int countryBottom = this.tvCountryTitle.getMeasuredHeight() + countryTop;
        int countryTitleEnd = metrics.dpToPxInt(16) + this.tvCountryTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvCountryTitle, titleEdge, countryTitleEnd, countryTop, countryBottom);
        // With the country title not VISIBLE, coin-returned moves up to 32dp below left-in-week,
        // taking country's place.
        int coinReturnedTop;
        if (this.tvCountryTitle.getVisibility() == 0) {
            coinReturnedTop = countryBottom + metrics.dpToPxInt(32);
        } else {
            coinReturnedTop = leftInWeekBottom + metrics.dpToPxInt(32);
        }
        int coinReturnedBottom = this.tvCoinReturnedTitle.getMeasuredHeight() + coinReturnedTop;
        int coinReturnedTitleEnd = metrics.dpToPxInt(16) + this.tvCoinReturnedTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvCoinReturnedTitle, titleEdge, coinReturnedTitleEnd, coinReturnedTop, coinReturnedBottom);
        // Each value is centred on its title's vertical middle: top = title top + title height / 2
        // − value height / 2, with integer division. E.g. a 57px title at top 300 and a 144px
        // status value (48dp at density 3) give 300 + 28 − 72 = 256, so a taller value reaches
        // above its title.
        int statusSubTop = this.tvStatusTitle.getMeasuredHeight() / 2 + statusTop - this.tvStatusSub.getMeasuredHeight() / 2;
        int statusSubBottom = this.tvStatusSub.getMeasuredHeight() + statusSubTop;
        // The status value keeps a 12dp margin on its side rather than the 16dp used by most rows.
        int statusSubStart = metrics.dpToPxInt(12) + this.tvStatusSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvStatusSub, statusSubStart, width - metrics.dpToPxInt(12), statusSubTop, statusSubBottom);
        int reasonSubTop = this.tvReasonTitle.getMeasuredHeight() / 2 + reasonTop - this.tvReasonSub.getMeasuredHeight() / 2;
        int reasonSubBottom = this.tvReasonSub.getMeasuredHeight() + reasonSubTop;
        // The reason value keeps an 8dp margin; its fixed width from onMeasure already includes
        // 18dp of room around the text.
        int reasonSubStart = metrics.dpToPxInt(8) + this.tvReasonSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvReasonSub, reasonSubStart, width - metrics.dpToPxInt(8), reasonSubTop, reasonSubBottom);
        int orderTypeSubTop = this.tvOrderTypeTitle.getMeasuredHeight() / 2 + orderTypeTop - this.tvOrderTypeSub.getMeasuredHeight() / 2;
        int orderTypeSubBottom = this.tvOrderTypeSub.getMeasuredHeight() + orderTypeSubTop;
        int orderTypeSubStart = metrics.dpToPxInt(16) + this.tvOrderTypeSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvOrderTypeSub, orderTypeSubStart, width - metrics.dpToPxInt(16), orderTypeSubTop, orderTypeSubBottom);
        // The requested, received, left-in-week, country and coin-returned values all use the
        // shared subEdge, so their far edges line up with each other.
        int requestedSubTop = this.tvRequestedTitle.getMeasuredHeight() / 2 + requestedTop - this.tvRequestedSub.getMeasuredHeight() / 2;
        int requestedSubBottom = this.tvRequestedSub.getMeasuredHeight() + requestedSubTop;
        int requestedSubStart = metrics.dpToPxInt(16) + this.tvRequestedSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvRequestedSub, requestedSubStart, subEdge, requestedSubTop, requestedSubBottom);
        int receivedSubTop = this.tvReceivedTitle.getMeasuredHeight() / 2 + receivedTop - this.tvReceivedSub.getMeasuredHeight() / 2;
        int receivedSubBottom = this.tvReceivedSub.getMeasuredHeight() + receivedSubTop;
        int receivedSubStart = metrics.dpToPxInt(16) + this.tvReceivedSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvReceivedSub, receivedSubStart, subEdge, receivedSubTop, receivedSubBottom);
        int leftInWeekSubTop = this.tvLeftInWeekTitle.getMeasuredHeight() / 2 + leftInWeekTop - this.tvLeftInWeekSub.getMeasuredHeight() / 2;
        int leftInWeekSubBottom = this.tvLeftInWeekSub.getMeasuredHeight() + leftInWeekSubTop;
        int leftInWeekSubStart = metrics.dpToPxInt(16) + this.tvLeftInWeekSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvLeftInWeekSub, leftInWeekSubStart, subEdge, leftInWeekSubTop, leftInWeekSubBottom);
        int countrySubTop = this.tvCountryTitle.getMeasuredHeight() / 2 + countryTop - this.tvCountrySub.getMeasuredHeight() / 2;
        int countrySubBottom = this.tvCountrySub.getMeasuredHeight() + countrySubTop;
        int countrySubStart = metrics.dpToPxInt(16) + this.tvCountrySub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvCountrySub, countrySubStart, subEdge, countrySubTop, countrySubBottom);
        int coinReturnedSubTop = this.tvCoinReturnedTitle.getMeasuredHeight() / 2 + coinReturnedTop - this.tvCoinReturnedSub.getMeasuredHeight() / 2;
        int coinReturnedSubBottom = this.tvCoinReturnedSub.getMeasuredHeight() + coinReturnedSubTop;
        int coinReturnedSubStart = metrics.dpToPxInt(16) + this.tvCoinReturnedSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvCoinReturnedSub, coinReturnedSubStart, subEdge, coinReturnedSubTop, coinReturnedSubBottom);
        // The date block starts 32dp under the lowest visible row among coin-returned, country and
        // left-in-week, but this choice reads the values' visibility and bottoms while onMeasure
        // reads the titles' visibility, so a row's title and value need one shared visibility for
        // height and layout to agree.
        int startDateTop;
        if (this.tvCoinReturnedSub.getVisibility() == 0) {
            startDateTop = coinReturnedSubBottom + metrics.dpToPxInt(32);
        } else if (this.tvCountrySub.getVisibility() == 0) {
            startDateTop = countrySubBottom + metrics.dpToPxInt(32);
        } else {
            startDateTop = leftInWeekSubBottom + metrics.dpToPxInt(32);
        }
        // In the date rows the roles flip: the value is placed first from the running top, and the
        // title is then centred on the value's height using the same half-height formula.
        int startDateBottom = this.tvStartDateSub.getMeasuredHeight() + startDateTop;
        int startDateSubStart = metrics.dpToPxInt(16) + this.tvStartDateSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvStartDateSub, startDateSubStart, width - metrics.dpToPxInt(16), startDateTop, startDateBottom);
        int startDateTitleTop = this.tvStartDateSub.getMeasuredHeight() / 2 + startDateTop - this.tvStartDateTitle.getMeasuredHeight() / 2;
        int startDateTitleBottom = this.tvStartDateTitle.getMeasuredHeight() + startDateTitleTop;
        int startDateTitleEnd = metrics.dpToPxInt(16) + this.tvStartDateTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvStartDateTitle, titleEdge, startDateTitleEnd, startDateTitleTop, startDateTitleBottom);
        // The end-date row always follows the start-date value by 32dp, even when the end date is
        // hidden; only the tracking row checks its visibility.
        int endDateTop = metrics.dpToPxInt(32) + startDateBottom;
        int endDateBottom = this.tvEndDateSub.getMeasuredHeight() + endDateTop;
        int endDateSubStart = metrics.dpToPxInt(16) + this.tvEndDateSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvEndDateSub, endDateSubStart, subEdge, endDateTop, endDateBottom);
        int endDateTitleTop = this.tvEndDateSub.getMeasuredHeight() / 2 + endDateTop - this.tvEndDateTitle.getMeasuredHeight() / 2;
        int endDateTitleBottom = this.tvEndDateTitle.getMeasuredHeight() + endDateTitleTop;
        int endDateTitleEnd = metrics.dpToPxInt(16) + this.tvEndDateTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvEndDateTitle, titleEdge, endDateTitleEnd, endDateTitleTop, endDateTitleBottom);
        // The tracking row uses a 16dp gap, half the usual spacing, and attaches below the end
        // date only when the end-date value is VISIBLE; otherwise it attaches below the start
        // date.
        int trackingTop;
        if (this.tvEndDateSub.getVisibility() == 0) {
            trackingTop = endDateBottom + metrics.dpToPxInt(16);
        } else {
            trackingTop = metrics.dpToPxInt(16) + startDateBottom;
        }
        int trackingBottom = this.tvTrackingNumberSub.getMeasuredHeight() + trackingTop;
        int trackingSubStart = metrics.dpToPxInt(16) + this.tvTrackingNumberSub.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvTrackingNumberSub, trackingSubStart, subEdge, trackingTop, trackingBottom);
        // The tracking title is centred on the value's exact 48dp height, so the title's position
        // does not depend on the tracking number text.
        int trackingTitleTop = this.tvTrackingNumberSub.getMeasuredHeight() / 2 + trackingTop - this.tvTrackingNumberTitle.getMeasuredHeight() / 2;
        int trackingTitleBottom = this.tvTrackingNumberTitle.getMeasuredHeight() + trackingTitleTop;
        int trackingTitleEnd = metrics.dpToPxInt(16) + this.tvTrackingNumberTitle.getMeasuredWidth();
        MeasureSpecs.layoutChild(this.tvTrackingNumberTitle, titleEdge, trackingTitleEnd, trackingTitleTop, trackingTitleBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width size is taken from the spec; the height spec is never read, because the
        // card always sets its own exact height at the end.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Titles are measured first with no limits, so each takes its unwrapped size; the
        // requested, received and tracking-number value widths below subtract their title widths,
        // so those titles must be measured before their values.
        this.tvStatusTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvEndDateTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvReasonTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvOrderTypeTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvRequestedTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvReceivedTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvLeftInWeekTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvCountryTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvCoinReturnedTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvTrackingNumberTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        Metrics metrics = Metrics.instance;
        // The status value gets its natural width and an exact 48dp height regardless of text.
        this.tvStatusSub.measure(MeasureSpecs.unspecified(), MeasureSpecs.exactly(metrics.dpToPxInt(48)));
        // Half of the available width, e.g. 540px for a 1080px spec; the start and end date values
        // both get exactly this width, so their END-gravity text ends at the same edge.
        int halfWidth = size / 2;
        this.tvEndDateSub.measure(MeasureSpecs.exactly(halfWidth), MeasureSpecs.unspecified());
        // The reason value's width is the pixel width of the R.string.view text, measured with the
        // view's own paint so font and size match, cast down to an int and then increased by 18dp:
        // a 60px string at density 3 gives 60 + 54 = 114px.
        int reasonTextWidth = (int) this.tvReasonSub.getPaint().measureText(getContext().getString(R.string.view));
        this.tvReasonSub.measure(MeasureSpecs.exactly(reasonTextWidth + metrics.dpToPxInt(18)), MeasureSpecs.exactly(metrics.dpToPxInt(48)));
        this.tvOrderTypeSub.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvStartDateSub.measure(MeasureSpecs.exactly(halfWidth), MeasureSpecs.unspecified());
        this.tvStartDateTitle.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        // The requested and received values may take at most the width left after their title and
        // 36dp of margins: at 1080px, a 200px title and density 3 that is 1080 − 200 − 108 =
        // 772px, and longer text wraps within that limit.
        this.tvRequestedSub.measure(MeasureSpecs.atMost(size - this.tvRequestedTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecified());
        this.tvReceivedSub.measure(MeasureSpecs.atMost(size - this.tvReceivedTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecified());
        // Left-in-week, country and coin-returned values are measured without a width limit, so
        // long text there is not wrapped by this pass.
        this.tvLeftInWeekSub.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvCountrySub.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        this.tvCoinReturnedSub.measure(MeasureSpecs.unspecified(), MeasureSpecs.unspecified());
        // The tracking value is capped at the width left after its title and 86dp; with a 1080px
        // width, a 250px title and density 3 the cap is 1080 − 250 − 258 = 572px, and its
        // single-line ellipsis cuts anything longer.
        this.tvTrackingNumberSub.measure(MeasureSpecs.atMost(size - this.tvTrackingNumberTitle.getMeasuredWidth() - metrics.dpToPxInt(86)), MeasureSpecs.exactly(metrics.dpToPxInt(48)));
        // A row that is not VISIBLE adds neither its height nor its gap, except left-in-week, whose
        // slot onLayout always keeps.
        int endDateHeight = this.tvEndDateTitle.getVisibility() == 0 ? this.tvEndDateSub.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
        // The reason row adds its 48dp value height plus only 8dp, not the title height plus 32dp
        // used by the other optional rows.
        int reasonHeight = this.tvReasonTitle.getVisibility() == 0 ? this.tvReasonSub.getMeasuredHeight() + metrics.dpToPxInt(8) : 0;
        int orderTypeHeight = this.tvOrderTypeTitle.getVisibility() == 0 ? this.tvOrderTypeTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
        int startDateHeight = this.tvStartDateTitle.getVisibility() == 0 ? this.tvStartDateSub.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
        int statusHeight = this.tvStatusTitle.getVisibility() == 0 ? this.tvStatusTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
        int leftInWeekHeight = this.tvLeftInWeekTitle.getMeasuredHeight() + metrics.dpToPxInt(32);
        int countryHeight = this.tvCountryTitle.getVisibility() == 0 ? this.tvCountryTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
        int coinReturnedHeight = 0;
        if (this.tvCoinReturnedTitle.getVisibility() == 0) {
            int measuredHeight = this.tvCoinReturnedTitle.getMeasuredHeight();
            coinReturnedHeight = metrics.dpToPxInt(32) + measuredHeight;
        }
        // Total height is a fixed 84dp plus the requested and received title heights and the
        // tracking value height, which are always counted, plus each optional row computed above.
        // With every optional row hidden except left-in-week, density 3, 57px titles and a 144px
        // tracking value: 252 + 57 + 57 + 144 + (57 + 96) = 663px.
        int totalHeight = metrics.dpToPxInt(84) + this.tvRequestedTitle.getMeasuredHeight() + this.tvReceivedTitle.getMeasuredHeight() + this.tvTrackingNumberSub.getMeasuredHeight() + endDateHeight + reasonHeight + startDateHeight + statusHeight
                + orderTypeHeight + leftInWeekHeight + countryHeight + coinReturnedHeight;
        // The outline runs from 1px to one pixel short of the measured width and height; it is
        // reset on every measure, so a new width or a new set of visible rows resizes the outline
        // too.
        RectF rectF = this.contentRect;
        rectF.right = size - 1.0f;
        rectF.bottom = totalHeight - 1.0f;
        rectF.left = 1.0f;
        rectF.top = 1.0f;
        // Passing an exact height makes the card's measured height totalHeight whatever height the
        // parent offered, while the width comes from the parent's width spec through the default
        // View measurement.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactly(totalHeight));
    }
}
