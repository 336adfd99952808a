/*
 * Provides reflective access to Throwable.addSuppressed and a helper that creates a Random. The
 * nested holder looks up addSuppressed once when it is first used. addSuppressed then calls that
 * cached method on the cause, or does nothing when the lookup found none. Any failure is rethrown
 * unwrapped through an unchecked helper.
 */
package exceptions;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import kotlin.random.FallbackThreadLocalRandom;

import kotlin.collections.ArraysKt;

public abstract class ThrowableExtensions {
   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         Intrinsics.checkNotNullParameter(cause, "cause");
         Intrinsics.checkNotNullParameter(exception, "exception");
         // First access triggers the holder's static lookup. A null result means the method does
         // nothing, so no suppressed exception is recorded.
         Method method = ThrowableExtensions.SuppressedMethods.addSuppressedMethod;
         if (method != null) {
            method.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
         // Catches everything, including the null-parameter checks and reflective errors, and
         // rethrows it without wrapping or declaring it.
         throw rethrow(thrown);
      }
   }

   public Random createRandom() {
      return (Random)(new FallbackThreadLocalRandom());
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }

   private static final class SuppressedMethods {
      public static final ThrowableExtensions.SuppressedMethods INSTANCE = new ThrowableExtensions.SuppressedMethods();
      public static final Method addSuppressedMethod;
      public static final Method getSuppressedMethod;

      static {
         Method[] methods = Throwable.class.getMethods();
         Intrinsics.checkNotNull(methods);
         Method adder = null;
         // Picks the first public addSuppressed whose only parameter is exactly Throwable;
         // singleOrNull yields null for any other parameter count.
         for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
               Class[] parameterTypes = method.getParameterTypes();
               Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
               if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                  adder = method;
                  break;
               }
            }
         }

         addSuppressedMethod = adder;

         Method getter = null;
         // Matches by name alone and takes the first getSuppressed found.
         for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
               getter = method;
               break;
            }
         }

         getSuppressedMethod = getter;
      }
   }
}
