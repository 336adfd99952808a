/*
 * Factory for Mutex instances backed by MutexImpl, with an entry point that defaults to unlocked
 * and a shared NO_OWNER marker symbol.
 */
package sync;

import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.sync.MutexImpl;

public abstract class MutexKt {
   /**
    * Each symbol is created once here and shared for identity checks.
    */
   private static final Symbol NO_OWNER = new Symbol("NO_OWNER");
   private static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

   public static final Mutex createMutex(boolean locked) {
      return (Mutex)(new MutexImpl(locked));
   }

   // Bit 0 of the mask marks an omitted locked argument.
   public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
      // Example: mask 1 ignores the passed value and creates an unlocked mutex; mask 0 uses the
      // given locked value.
      if ((mask & 1) != 0) {
         locked = false;
      }

      return createMutex(locked);
   }

   public static final Symbol getNoOwner() {
      return NO_OWNER;
   }
}
