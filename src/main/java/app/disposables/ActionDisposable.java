package app.disposables;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * A Disposable container that holds an Action until
 * it is triggered when calls dispose() with possibly an exception thrown.
 */
public final class ActionDisposable extends ValueDisposable<Action> {

    private static final long serialVersionUID = -8219729196779211169L;

    public ActionDisposable(Action value) {
        super(value);
    }

    @Override
    public void consume(@NonNull Action value) {
        try {
            value.run();
        } catch (Throwable ex) {
            // Action.run may throw checked exceptions, which dispose cannot declare, so they reach
            // the disposing caller unchecked.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
