package app.schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.SchedulerRunnableIntrospection;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents the lifecycle of a scheduled task and manages its cancellation also
 * giving hints to the cancel about interruption.
 */
public abstract class ScheduledRunnable extends AtomicReference<Future<?>>
implements Disposable, SchedulerRunnableIntrospection {

    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * Sentinel Futures, compared only by identity, that mark the two terminal states.
     */
    public static final FutureTask<Void> FINISHED;
    public static final FutureTask<Void> DISPOSED;

    public final Runnable runnable;

    /**
     * Thread running the task; a cancel requested from this same thread skips interruption, so the
     * task never interrupts itself.
     */
    public Thread runner;

    static {
        FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
        DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    }

    /**
     * Creates a ScheduledRunnable by wrapping the given Runnable.
     * @param runnable the task to run.
     */
    public ScheduledRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * {@inheritDoc}
     * 判断是否处于完成或者取消状态了。
     */
    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    /**
     * {@inheritDoc}
     * Marks this task as disposed and cancels the current Future, interrupting it
     * unless called from the thread running the task.
     */
    @Override
    public final void dispose() {
        Future<?> f = get();
        // Only the caller whose compareAndSet succeeds cancels; a null Future means disposal came
        // before setFuture.
        if (f != FINISHED && f != DISPOSED && compareAndSet(f, DISPOSED)) {
            if (f != null) {
                f.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public Runnable getWrappedRunnable() {
        return runnable;
    }

    /**
     * Sets the Future of the scheduled task unless it has finished;
     * cancels the given Future if this task was already disposed.
     */
    public final void setFuture(Future<?> future) {
        // Retry because the state may change between the read and compareAndSet.
        for (;;) {
            Future<?> a = get();

            if (a == FINISHED) {
                return;
            }
            if (a == DISPOSED) {
                // Already disposed before the Future arrived, so it is cancelled straight away.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(a, future)) {
                return;
            }
        }
    }
}
