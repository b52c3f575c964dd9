/*
 * Lets coroutine timing helpers take java.time.Duration. Each public function turns its Duration
 * into milliseconds through toMillisClamped and forwards that count to a kotlinx coroutines call,
 * together with its flow, select builder, block or continuation. Because of the clamping, every
 * forwarded count lies between 0 and Long.MAX_VALUE.
 */
package flow.timeout;

import app.function.Function1;
import app.function.Function2;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeoutUtilsKt {
    // Converts to milliseconds: non-positive gives 0, up to one millisecond gives 1, overflow gives Long.MAX_VALUE
    private static final long toMillisClamped(Duration $this$toMillisClamped) {
        if ($this$toMillisClamped.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        // A positive duration up to one millisecond, such as 500 microseconds, would become 0
        // through toMillis; returning 1 keeps it a nonzero wait.
        if ($this$toMillisClamped.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1L;
        }
        // Long.MAX_VALUE milliseconds is 9223372036854775 seconds plus 807 ms. A duration at least
        // that long returns Long.MAX_VALUE, because toMillis throws ArithmeticException once the
        // value no longer fits in a long.
        if ($this$toMillisClamped.getSeconds() >= 9223372036854775L && ($this$toMillisClamped.getSeconds() != 9223372036854775L || $this$toMillisClamped.getNano() >= 807000000)) {
            return Long.MAX_VALUE;
        }
        // Remaining durations convert normally, and sub-millisecond remainders are dropped, so 2.7
        // ms gives 2.
        return $this$toMillisClamped.toMillis();
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> flowWithTimeout(@NotNull Flow<? extends T> $this$flowWithTimeout, @NotNull Duration timeOut) {
        return FlowKt.a0($this$flowWithTimeout, toMillisClamped(timeOut));
    }

    @Nullable
    public static final Object delayFor(@NotNull Duration $this$delayFor, @NotNull Continuation<? super Unit> continuation) {
        Object objB = DelayKt.b(toMillisClamped($this$delayFor), continuation);
        // When the delay suspends, the suspension marker is passed up so that the caller suspends
        // too; any other result means the delay finished at once, and it is reported as Unit.
        return objB == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objB : Unit.INSTANCE;
    }

    public static final <R> void selectOnTimeout(@NotNull SelectBuilder<? super R> builder, @NotNull Duration duration, @NotNull Function1<? super Continuation<? super R>, ? extends Object> function1) {
        OnTimeoutKt.onTimeout(builder, toMillisClamped(duration), function1);
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> $this$debounceFlow, @NotNull Duration timeOut) {
        return FlowKt.B1($this$debounceFlow, toMillisClamped(timeOut));
    }

    @Nullable
    public static final <T> Object withTimeout(@NotNull Duration timeout, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.c(toMillisClamped(timeout), function2, continuation);
    }

    @Nullable
    public static final <T> Object withTimeoutOrNull(@NotNull Duration timeout, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.e(toMillisClamped(timeout), function2, continuation);
    }
}
