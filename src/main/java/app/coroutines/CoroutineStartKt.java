package app.coroutines;

import jf.p_2;

import kf.j_2;

import kotlin.Result;
import kotlin.coroutines.intrinsics.a_2;

import org.jetbrains.annotations.NotNull;

import we.i_2;

public abstract class CoroutineStartKt {
    /**
     * Builds a continuation from function2, t and completion, then resumes it with i_2.a to start
     * the block.
     */
    public static final <T> void startCoroutine(@NotNull p_2 function2, T t, @NotNull Continuation completion) {
        // Arguments are checked before any continuation is built, so a null fails early.
        j_2.f(function2, "<this>");
        j_2.f(completion, "completion");
        Continuation intercepted = a_2.b(a_2.a(function2, t, completion));
        Result.a_2 resultCompanion = Result.o;
        intercepted.resumeWith(Result.a(i_2.a));
    }
}
