/*
 * Builds a screen with a 56dp toolbar, a one-dp separator under it and a vertical list filling the
 * rest. It also holds an empty-state icon and message that start hidden. onMeasure sizes the
 * children from the incoming width spec. onLayout stacks the toolbar, separator and list, then
 * centres the icon above the message in the full height, over the list. The getters expose the
 * toolbar, list and empty-state views so they can be filled and shown from outside.
 */
package app.ui.views;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import ralrira.utilities.Metrics;

public final class NotificationSettingsView extends ViewGroup {
   private final androidx.appcompat.widget.AppCompatImageView ivNoInternet;
   private final androidx.recyclerview.widget.RecyclerView rvNotification;
   private final com.google.android.material.appbar.MaterialToolbar toolbarNotification;
   private final com.google.android.material.textview.MaterialTextView tvNoInternet;
   private final app.ui.ColorView separator;

   public NotificationSettingsView(android.content.Context context) {
      super(context);
      MaterialToolbar toolbarTemp = new MaterialToolbar(context);
      // Zero inset lets the title start directly after the navigation icon.
      toolbarTemp.setContentInsetStartWithNavigation(0);
      toolbarTemp.setTitleTextAppearance(context, R.style.TitleTextAppearance);
      this.toolbarNotification = toolbarTemp;
      RecyclerView rvNotificationTemp = new RecyclerView(context);
      rvNotificationTemp.setId(R.id.rvSetting);
      rvNotificationTemp.setLayoutManager(new LinearLayoutManager(context));
      // Fixed size tells RecyclerView that adapter content changes do not alter the list's own
      // size.
      rvNotificationTemp.setHasFixedSize(true);
      rvNotificationTemp.setContentDescription(context.getString(R.string.notifications_list));
      this.rvNotification = rvNotificationTemp;
      AppCompatImageView ivNoInternetTemp = new AppCompatImageView(context);
      ivNoInternetTemp.setImageResource(R.drawable.ic_market_72);
      ImageViewKt.setTint(ivNoInternetTemp, android.R.attr.textColorSecondary);
      // 8 is View.GONE; the icon and message stay hidden until shown through their getters.
      ivNoInternetTemp.setVisibility(8);
      this.ivNoInternet = ivNoInternetTemp;
      MaterialTextView tvNoInternetTemp = new MaterialTextView(context);
      tvNoInternetTemp.setText(R.string.no_notification);
      TextViewKt.setFont(tvNoInternetTemp, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvNoInternetTemp, 14);
      TextViewKt.setTextColorRes(tvNoInternetTemp, android.R.attr.textColorHint);
      tvNoInternetTemp.setVisibility(8);
      this.tvNoInternet = tvNoInternetTemp;
      this.separator = new ColorView(context, 0, 2, null);
      // The empty-state views are added after the list, so they draw above it where the two
      // overlap.
      this.addView(this.toolbarNotification);
      this.addView(this.rvNotification);
      this.addView(this.separator);
      this.addView(this.ivNoInternet);
      this.addView(this.tvNoInternet);
   }

   public final AppCompatImageView getIvNoInternet() {
      return this.ivNoInternet;
   }

   public final RecyclerView getRvNotification() {
      return this.rvNotification;
   }

   public final MaterialToolbar getToolbarNotification() {
      return this.toolbarNotification;
   }

   public final MaterialTextView getTvNoInternet() {
      return this.tvNoInternet;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Normalise to local coordinates, so height and width below are simply b and r.
      r -= l; b -= t; l = 0; t = 0;
      int height = b - t;
      int width = r - l;
      // Icon, a 24dp gap and the message form one block centred vertically. E.g. 72 + 20 + 24 =
      // 116px in a 600px view puts the icon top at 300 - 58 = 242 and the message bottom at 358.
      int sumHeight = this.ivNoInternet.getMeasuredHeight() + this.tvNoInternet.getMeasuredHeight() + Metrics.instance.dpToPxInt(24);
      // Toolbar takes the top 56dp, the separator the single dp below it, and the list everything
      // from 57dp down to the bottom.
      this.toolbarNotification.layout(l, t, width, t + Metrics.instance.dpToPxInt(56));
      this.separator.layout(l, t + Metrics.instance.dpToPxInt(56), width, t + Metrics.instance.dpToPxInt(57));
      this.rvNotification.layout(l, Metrics.instance.dpToPxInt(57), width, height);
      int ivTop = height / 2 - sumHeight / 2;
      int ivBottom = ivTop + this.ivNoInternet.getMeasuredHeight();
      // Icon and message are centred horizontally, with half of each measured width on either side
      // of width / 2.
      int ivRight = width / 2 + this.ivNoInternet.getMeasuredWidth() / 2;
      int ivLeft = ivRight - this.ivNoInternet.getMeasuredWidth();
      this.ivNoInternet.layout(ivLeft, ivTop, ivRight, ivBottom);
      int tvBottom = height / 2 + sumHeight / 2;
      int tvTop = tvBottom - this.tvNoInternet.getMeasuredHeight();
      int tvRight = width / 2 + this.tvNoInternet.getMeasuredWidth() / 2;
      int tvLeft = tvRight - this.tvNoInternet.getMeasuredWidth();
      this.tvNoInternet.layout(tvLeft, tvTop, tvRight, tvBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      this.toolbarNotification.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));
      // The list is measured with an unspecified height, but onLayout still gives it the whole
      // space below the separator.
      this.rvNotification.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
      this.separator.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
      // Icon is a fixed 72dp square; the message has a capped width and may wrap onto more lines.
      this.ivNoInternet.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(72)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(72)));
      this.tvNoInternet.measure(MeasureSpecs.atMostSpec(this.getWidth() - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
      // The view itself takes the parent's specs through the default measurement.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
