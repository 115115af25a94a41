package app.disposables;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that provides a Disposable holding a value and calls {@link #consume(Object)}
 * with that value the first time dispose() is called.
 * <p>Subclasses only need to implement the {@link #consume(Object)} method to handle the
 * disposal of a value.
 *
 * @param <T> the type of value held.
 */
abstract
public class ValueDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Constructs the non-empty container with the specified value.
     *
     * @param value the value to hold, not null
     * @throws NullPointerException if value is null
     */
    public ValueDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // The plain read skips the atomic write once already disposed; getAndSet then lets only
        // one racing caller receive the value.
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                // consume runs on the disposing thread, and anything it throws propagates out of
                // dispose.
                consume(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Disposed exactly when the value has been taken.
        return get() == null;
    }

    /**
     * Subclasses should implement this method to handle the disposed value.
     * @param value the non-null value extracted from this container atomically.
     */
    abstract
    public void consume(@NonNull T value);
}
