package app.coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public abstract class CoroutineStartKt {
    /**
     * Builds a continuation from function2, t and completion, then resumes it with Unit to start
     * the block.
     */
    public static final <T> void startCoroutine(@NotNull Function2 function2, T t, @NotNull Continuation completion) {
        // Arguments are checked before any continuation is built, so a null fails early.
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, t, completion));
        Result.Companion resultCompanion = Result.Companion;
        intercepted.resumeWith(Unit.INSTANCE);
    }
}
