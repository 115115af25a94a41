/*
 * Cancels a held Future on disposal, and the reference itself is the only state. dispose swaps it
 * to null so just one caller cancels, passing interruptIfRunning to Future.cancel. isDisposed is
 * true once the reference is cleared or the Future has finished, even if dispose was never called.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable that cancels the wrapped Future when disposed.
 */
public final class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 6545242830671168775L;

    public final boolean interruptIfRunning;

    public FutureDisposable(Future<?> run, boolean interruptIfRunning) {
        super(run);
        this.interruptIfRunning = interruptIfRunning;
    }

    @Override
    public void dispose() {
        Future<?> f = getAndSet(null);
        if (f != null) {
            f.cancel(interruptIfRunning);
        }
    }

    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        return f == null || f.isDone();
    }
}
