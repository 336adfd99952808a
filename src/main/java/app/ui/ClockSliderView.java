/*
 * Draws a horizontal slider with seven evenly spaced stops on a rounded track, and a clock icon
 * that marks the selected stop. onMeasure rebuilds the stop x positions, from left to right or
 * from right to left in RTL locales, and centres the icon on the stop at selectedIndex. onDraw
 * then paints the track, one dot per stop except the one under the icon, and the icon itself.
 * onTouchEvent lets the icon follow a drag between the outermost stops, and on any other touch
 * action it snaps the icon to the nearest stop and selects that index. Two optional Kotlin
 * function listeners report whether a drag is in progress and which index is selected, and the
 * index is kept across saved instance state.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public final class ClockSliderView extends View {
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);
   private final RectF bounds;
   /**
    * Pixel x of the icon's centre. After a measure or a release it equals one entry of
    * itemPositions, but during a drag it can lie between entries.
    */
   private int clockX;
   private final Drawable clockDrawable;
   private final Paint dotPaint;
   /**
    * Boxed Integer x positions, in pixels, of the seven stops, ordered from the locale's start
    * edge. The list is cleared and refilled on every measure and stays empty until the first one.
    */
   private final List itemPositions;
   private Function1 movedListener;
   /**
    * Index into itemPositions. onMeasure reads the list with get(selectedIndex), so the value has
    * to stay within 0..6.
    */
   private int selectedIndex;
   private Function1 selectedListener;
   private final Paint trackPaint;

   public ClockSliderView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.itemPositions = new ArrayList();
      this.bounds = new RectF();
      // Paint flag 1 is Paint.ANTI_ALIAS_FLAG, so the track and the dots are drawn with smoothed
      // edges.
      Paint track = new Paint(1);
      track.setStyle(Paint.Style.FILL);
      track.setColor(ContextExtensions.getThemeColor(context, R.attr.placeHolderColor));
      this.trackPaint = track;
      Paint dots = new Paint(1);
      dots.setStyle(Paint.Style.FILL);
      dots.setColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
      this.dotPaint = dots;
      this.clockDrawable = ContextCompat.getDrawable(context, R.drawable.ic_time_24);
   }

   /**
    * Moves the icon and invalidates so that onDraw repaints it at the new x. selectedIndex is not
    * changed here.
    */
   private final void setClockDrawablePosition(int x) {
      this.clockX = x;
      this.invalidate();
   }

   @Override
   protected Bundle onSaveInstanceState() {
      // Wraps the parent state and the selected index under the two keys that
      // onRestoreInstanceState reads back.
      return BundleKt.bundleOf(TuplesKt.to("super_state", super.onSaveInstanceState()), TuplesKt.to("selected_item", this.selectedIndex));
   }

   public final Function1 getOnMovedListener() {
      return this.movedListener;
   }

   public final Function1 getOnSelectedItemChangedListener() {
      return this.selectedListener;
   }

   public final int getSelectedItem() {
      return this.selectedIndex;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      RectF rect = this.bounds;
      Paint paint = this.trackPaint;
      // The track fills bounds, whose left and top stay 0 while right and bottom are set in
      // onMeasure. With 16dp corners on a 32dp tall track, both ends are fully rounded.
      float rx = Metrics.instance.dpToPx(16.0F);
      float ry = Metrics.instance.dpToPx(16.0F);
      canvas.drawRoundRect(rect, rx, ry, paint);
      Iterator iterator = this.itemPositions.iterator();

      while(iterator.hasNext()) {
         int x = ((Number)iterator.next()).intValue();
         // the dot under the clock icon is not drawn
         if (x != this.clockX) {
            // The test is an exact match, so while the icon sits between stops during a drag,
            // every dot is drawn.
            float cx = (float)x;
            float cy = (float)this.getHeight() / 2.0F;
            float radius = Metrics.instance.dpToPx(4.0F);
            Paint dots = this.dotPaint;
            canvas.drawCircle(cx, cy, radius, dots);
         }
      }

      Drawable drawable = this.clockDrawable;
      if (drawable != null) {
         // The icon is a 24dp square centred on (clockX, half the height). Its bounds are reset
         // before each draw because clockX changes between frames.
         drawable.setBounds(this.clockX - Metrics.instance.dpToPxInt(12), this.getHeight() / 2 - Metrics.instance.dpToPxInt(12), this.clockX + Metrics.instance.dpToPxInt(12), this.getHeight() / 2 + Metrics.instance.dpToPxInt(12));
      }

      drawable = this.clockDrawable;
      if (drawable != null) {
         drawable.draw(canvas);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
      // The width minus a 16dp margin on each side is split into six gaps, which gives seven
      // stops. For example, a 1000px width at density 1 gives (1000 - 32) / 6 = 161 by integer
      // division, so the stops are 16, 177, 338, 499, 660, 821 and 982.
      int itemWidth = (maxWidth - Metrics.instance.dpToPxInt(32)) / 6;
      int x = Metrics.instance.dpToPxInt(16);
      // In RTL locales the first stop is 16dp from the right edge and later stops step leftwards,
      // so index 0 always sits on the start side.
      if (LocaleUtils.isRtlLocale()) {
         x = maxWidth - Metrics.instance.dpToPxInt(16);
      }

      this.itemPositions.clear();
      this.itemPositions.add(x);
      int i = 0;

      for(int steps = 6; i < steps; ++i) {
         if (LocaleUtils.isRtlLocale()) {
            x -= itemWidth;
         } else {
            x += itemWidth;
         }

         this.itemPositions.add(x);
      }

      // Recentres the icon on the selected stop after every measure. This is the step that shows a
      // selection made through setSelectedItem or a restore.
      this.setClockDrawablePosition(((Number)this.itemPositions.get(this.selectedIndex)).intValue());
      int width = Metrics.instance.dpToPxInt(32);
      this.bounds.right = (float)maxWidth;
      // The height is forced to exactly 32dp, while the width spec passes through unchanged.
      this.bounds.bottom = (float)width;
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(width));
   }

   @Override
   protected void onRestoreInstanceState(Parcelable state) {
      Parcelable superState = state;
      if (state instanceof Bundle) {
         Bundle bundle = (Bundle)state;
         // Going through setSelectedItem also fires the selection listener with the restored
         // index.
         int selected = bundle.getInt("selected_item");
         this.setSelectedItem(selected);
         superState = bundle.getParcelable("super_state");
      }

      super.onRestoreInstanceState(superState);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      int x = (int)event.getX();
      boolean isMoving = false;
      // Action 2 is MotionEvent.ACTION_MOVE. Down, up, cancel and every other action count as not
      // moving.
      if (event.getAction() == 2) {
         isMoving = true;
      }

      Function1 listener = this.movedListener;
      // The moved listener receives a Boolean on every touch event: true during a drag and false
      // otherwise.
      if (listener != null) {
         listener.invoke(isMoving);
      }

      // while dragging the clock follows the finger; on release it snaps to the nearest position
      if (isMoving) {
         Comparable lowest = CollectionsKt.minOrNull((Iterable<Float>)this.itemPositions);
         Intrinsics.checkNotNull(lowest);
         int start = ((Number)lowest).intValue();
         Comparable highest = CollectionsKt.maxOrNull((Iterable<Float>)this.itemPositions);
         Intrinsics.checkNotNull(highest);
         // Using min and max keeps this range check correct for the RTL order as well. A drag past
         // the outermost stops leaves the icon where it last was.
         if (x <= ((Number)highest).intValue() && start <= x) {
            this.setClockDrawablePosition(x);
         }
      } else {
         // Linear scan for the stop closest to the touch x. On a tie, the strict comparison keeps
         // the earlier stop. For example, with stops 16 and 177, x = 96 is 80 away from 16 and 81
         // away from 177, so 16 wins.
         Iterator iterator = this.itemPositions.iterator();
         Object nearest;
         if (!iterator.hasNext()) {
            nearest = null;
         } else {
            nearest = iterator.next();
            if (iterator.hasNext()) {
               int nearestDistance = Math.abs(((Number)nearest).intValue() - x);
               do {
                  Object candidate = iterator.next();
                  int distance = Math.abs(((Number)candidate).intValue() - x);
                  if (nearestDistance > distance) {
                     nearest = candidate;
                     nearestDistance = distance;
                  }
               } while(iterator.hasNext());
            }
         }

         Intrinsics.checkNotNull(nearest);
         int nearestX = ((Number)nearest).intValue();
         this.setClockDrawablePosition(nearestX);
         // indexOf maps the chosen pixel position back to its index, and setSelectedItem passes
         // that index on to the selection listener.
         this.setSelectedItem(this.itemPositions.indexOf(nearestX));
      }

      // Returning true means the view keeps receiving the rest of the gesture.
      return true;
   }

   public final void setOnMovedListener(Function1 listener) {
      this.movedListener = listener;
   }

   public final void setOnSelectedItemChangedListener(Function1 callback) {
      this.selectedListener = callback;
      // A new callback is invoked at once with the current index, so it starts out in sync.
      if (callback != null) {
         callback.invoke(this.selectedIndex);
      }

   }

   /**
    * Stores the index and notifies the listener, but neither moves the icon nor redraws. The icon
    * follows on the next measure or touch.
    */
   public final void setSelectedItem(int index) {
      this.selectedIndex = index;
      Function1 listener = this.selectedListener;
      if (listener != null) {
         listener.invoke(index);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
