/*
 * Coroutine lock interface with owner-tagged tryLock, lock and unlock. DefaultImpls supplies entry
 * points that fill in an omitted owner before delegating.
 */
package sync;

import kotlin.coroutines.Continuation;

public interface Mutex {
   boolean isLocked();

   boolean tryLock(Object owner);

   /**
    * Takes a Continuation and returns Object, the shape of a Kotlin suspending call, so it may
    * return a suspension marker instead of completing at once.
    */
   Object lock(Object owner, Continuation continuation);

   void unlock(Object owner);

   abstract class DefaultImpls {
      // Bit 0 of the mask marks an omitted owner argument.
      public static boolean tryLock$default(Mutex mutex, Object owner, int mask, Object superCall) {
         // A non-null superCall is always rejected with UnsupportedOperationException.
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
         } else {
            // Example: mask 1 with owner "x" passes null to tryLock, and mask 0 passes "x" through
            // unchanged.
            if ((mask & 1) != 0) {
               owner = null;
            }

            return mutex.tryLock(owner);
         }
      }

      public static void unlock$default(Mutex mutex, Object owner, int mask, Object superCall) {
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
         } else {
            // Same rule as tryLock: bit 0 set replaces the owner with null before unlock.
            if ((mask & 1) != 0) {
               owner = null;
            }

            mutex.unlock(owner);
         }
      }
   }
}
