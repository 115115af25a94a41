package app.disposables;

import io.reactivex.annotations.NonNull;

import app.util.Strings;

/**
 * A Disposable container that holds a Runnable until
 * it is triggered when calls dispose() with possibly an exception thrown.
 */
public final class RunnableDisposable extends ValueDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void consume(@NonNull Runnable value) {
        // Exceptions from the Runnable propagate out of dispose; the value is already cleared, so
        // a later dispose does nothing.
        value.run();
    }

    @Override
    public String toString() {
        return Strings.newBuilderOne("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append(get()).append(")").toString();
    }
}
