/*
 * Draws a page indicator for a ViewPager2: one divider-coloured dot per adapter item, plus a
 * colorPrimary dot that slides between them as the pager scrolls. setViewPager stores the pager
 * and registers a scroll callback that writes a fractional page position and invalidates. It then
 * requests a layout, because the measured width depends on the item count. onMeasure and onDraw
 * both read the count through getCount. While there is no pager or adapter, onMeasure falls back
 * to the parent measure and onDraw draws nothing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

public final class PageDotsView extends View {
   private final Paint dotPaint;
   /**
    * Fractional page index in visual order. For example, it is 1.5 when the pager is halfway
    * between the second and third pages.
    */
   private float position;
   private final Paint selectedPaint;
   private ViewPager2 viewPager;

   public PageDotsView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      // getPaint builds a new Paint on each call, so the two paints are separate objects and
      // setting one colour leaves the other unchanged.
      Paint paint = this.getPaint();
      paint.setColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
      this.dotPaint = paint;
      paint = this.getPaint();
      paint.setColor(ContextExtensions.getThemeColor(context, R.attr.colorPrimary));
      this.selectedPaint = paint;
   }

   public static final Integer access$getCount(PageDotsView view) {
      return view.getCount();
   }

   public static final void access$setPosition(PageDotsView view, float position) {
      view.position = position;
   }

   /**
    * Returns null when no pager is set or the pager's adapter is null, and callers treat null as
    * nothing to show.
    */
   private final Integer getCount() {
      Integer count;
      label18: {
         ViewPager2 pager = this.viewPager;
         if (pager != null) {
            RecyclerView.Adapter adapter = pager.getAdapter();
            if (adapter != null) {
               count = adapter.getItemCount();
               break label18;
            }
         }

         count = null;
      }

      return count;
   }

   private final Paint getPaint() {
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      return paint;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Integer dotCount = this.getCount();
      if (dotCount != null) {
         // Dots are spaced every 14dp starting 19dp from the left, with a 3dp radius, and are
         // centred vertically.
         float startX = Metrics.instance.dpToPx(19.0F);
         int i = 0;

         for(int count = dotCount; i < count; ++i) {
            canvas.drawCircle(startX, (float)this.getHeight() / 2.0F, Metrics.instance.dpToPx(3.0F), this.dotPaint);
            startX += (float)Metrics.instance.dpToPxInt(14);
         }

         // The selected dot is drawn last, over the others, at 19dp + 14dp * position. For
         // example, position 1.5 gives 40dp, midway between the dots at 33dp and 47dp.
         canvas.drawCircle((float)Metrics.instance.dpToPxInt(19) + (float)Metrics.instance.dpToPxInt(14) * this.position, (float)this.getHeight() / 2.0F, Metrics.instance.dpToPx(3.0F), this.selectedPaint);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      Integer pageCount = this.getCount();
      if (pageCount == null) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         int count = pageCount;
         // The width is count dots of 6dp, plus count - 1 gaps of 8dp, plus 32dp. For example,
         // three pages give 18 + 16 + 32 = 66dp. The height is exactly 6dp, the diameter of one
         // dot.
         super.onMeasure(MeasureSpecs.exactlySpec(count * Metrics.instance.dpToPxInt(6) + (pageCount - 1) * Metrics.instance.dpToPxInt(8) + Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(6)));
      }

   }

   public final void setViewPager(ViewPager2 viewPager) {
      Intrinsics.checkNotNullParameter(viewPager, "viewPager");
      this.viewPager = viewPager;
      viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Integer size = PageDotsView.access$getCount(PageDotsView.this);
            if (size != null) {
               int count = size;
               // mirror the page index for right-to-left locales
               if (LocaleUtils.isRtlLocale()) {
                  position = count - position - 1;
               }

               // In RTL the offset is subtracted from the mirrored index. For example, with four
               // pages, page 0 at offset 0.25 becomes 3 - 0.25 = 2.75.
               PageDotsView.access$setPosition(PageDotsView.this, LocaleUtils.isRtlLocale() ? (float)position - positionOffset : (float)position + positionOffset);
               PageDotsView.this.invalidate();
            }

         }
      });
      // A layout is requested because the width from onMeasure depends on the adapter's item
      // count.
      this.requestLayout();
   }
}
