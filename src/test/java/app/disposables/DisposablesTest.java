/*
 * Checks the dispose contract of each disposable wrapper: the wrapped run, cancel or future
 * cancellation happens once, a second dispose is ignored, and isDisposed reports true afterwards.
 * The last test shows how ScheduledRunnable chooses whether to interrupt, using the runner field
 * to mark the current thread as the one running it.
 */
package app.disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.reactivestreams.Subscription;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import app.schedulers.ScheduledRunnable;

/** The disposables and the scheduled task, as RxJava's callers use them. */
public class DisposablesTest {

    @Test
    public void valueDisposablesRunOrCancelTheirValueOnce() {
        AtomicInteger runs = new AtomicInteger();
        RunnableDisposable runnable = new RunnableDisposable(runs::incrementAndGet);
        assertFalse(runnable.isDisposed());
        assertTrue(runnable.toString().startsWith("RunnableDisposable(disposed=false, "));
        runnable.dispose();
        // The repeated call must do nothing, and the counter below proves the Runnable ran once.
        runnable.dispose();
        assertEquals(1, runs.get());
        assertTrue(runnable.isDisposed());

        ActionDisposable action = new ActionDisposable(runs::incrementAndGet);
        action.dispose();
        action.dispose();
        assertEquals(2, runs.get());
        ActionDisposable failing = new ActionDisposable(() -> {
            throw new IOException("closed");
        });
        // A checked exception from the action comes out wrapped in a RuntimeException, and the
        // disposable still counts as disposed afterwards.
        RuntimeException wrapped = assertThrows(RuntimeException.class, failing::dispose);
        assertTrue(wrapped.getCause() instanceof IOException);
        assertTrue(failing.isDisposed());

        AtomicInteger cancels = new AtomicInteger();
        SubscriptionDisposable subscription = new SubscriptionDisposable(new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
                cancels.incrementAndGet();
            }
        });
        subscription.dispose();
        subscription.dispose();
        assertEquals(1, cancels.get());
        // A null Runnable is refused at construction, not at dispose time.
        assertThrows(NullPointerException.class, () -> new RunnableDisposable(null));
    }

    @Test
    public void futureDisposableCancelsOnceAndCountsAFinishedFutureAsDisposed() {
        CompletableFuture<String> running = new CompletableFuture<>();
        // The second argument is true, and dispose must cancel the still-pending future.
        FutureDisposable disposable = new FutureDisposable(running, true);
        assertFalse(disposable.isDisposed());
        disposable.dispose();
        assertTrue(running.isCancelled());
        assertTrue(disposable.isDisposed());

        // A future that has already finished counts as disposed without any dispose call.
        assertTrue(new FutureDisposable(CompletableFuture.completedFuture("done"), false).isDisposed());
    }

    /**
     * Concrete subclass the test can build around a plain Runnable.
     */
    private static final class Task extends ScheduledRunnable {
        Task(Runnable runnable) {
            super(runnable);
        }
    }

    @Test
    public void scheduledRunnableCancelsItsFutureWithoutInterruptingItsOwnThread() {
        Runnable work = () -> { };
        Task task = new Task(work);
        assertEquals(work, task.getWrappedRunnable());
        boolean[] interrupt = new boolean[1];
        FutureTask<Void> future = new FutureTask<Void>(work, null) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                interrupt[0] = mayInterruptIfRunning;
                return super.cancel(mayInterruptIfRunning);
            }
        };
        task.setFuture(future);
        // Marking the current thread as the runner makes dispose see a cancel from inside the task
        // itself, which must pass false so the thread does not interrupt itself.
        task.runner = Thread.currentThread();
        task.dispose();
        assertTrue(future.isCancelled());
        assertFalse(interrupt[0]);
        assertTrue(task.isDisposed());

        FutureTask<Void> late = new FutureTask<>(work, null);
        // A future set after dispose is cancelled on the spot, so late scheduling cannot revive
        // the task.
        task.setFuture(late);
        assertTrue(late.isCancelled());
    }
}
