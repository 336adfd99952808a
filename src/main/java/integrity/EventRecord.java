/*
 * Immutable pair of an int event type and a long timestamp, with value-based equality against any
 * EventSnapshot and a matching hash.
 */
package integrity;

final class EventRecord extends EventSnapshot {
   private final int eventType;
   private final long eventTimestamp;

   EventRecord(int eventType, long eventTimestamp) {
      this.eventType = eventType;
      this.eventTimestamp = eventTimestamp;
   }

   @Override
   public final int getEventType() {
      return this.eventType;
   }

   @Override
   public final long getEventTimestamp() {
      return this.eventTimestamp;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else {
         // Accepts any EventSnapshot subtype, so a different implementation with the same type and
         // timestamp counts as equal.
         if (obj instanceof EventSnapshot) {
            EventSnapshot event = (EventSnapshot)obj;
            if (this.eventType == event.getEventType() && this.eventTimestamp == event.getEventTimestamp()) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int h = 1;
      h = h * 1000003 ^ this.eventType;
      long timestamp = this.eventTimestamp;
      // Folds the long into an int by XOR-ing its high and low halves. Example: timestamp 2^32+5
      // gives (2^32+5) ^ 1 = 2^32+4, which casts to 4. Multiplication by 1000003 wraps on
      // overflow.
      return h * 1000003 ^ (int)(timestamp ^ timestamp >>> 32);
   }

   @Override
   public final String toString() {
      int type = this.eventType;
      long timestamp = this.eventTimestamp;
      // 91 is only the initial capacity; the builder grows if the text is longer.
      StringBuilder builder = new StringBuilder(91);
      builder.append("EventRecord{eventType=");
      builder.append(type);
      builder.append(", eventTimestamp=");
      builder.append(timestamp);
      builder.append("}");
      return builder.toString();
   }
}
