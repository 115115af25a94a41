/*
 * Cancels the held reactive-streams Subscription on disposal. ValueDisposable swaps it out
 * atomically first, so cancel runs at most once, and it rejects a null subscription when
 * constructed.
 */
package app.disposables;

import io.reactivex.annotations.NonNull;

import org.reactivestreams.Subscription;

/**
 * A disposable that cancels the wrapped Subscription.
 */
public final class SubscriptionDisposable extends ValueDisposable<Subscription> {

    private static final long serialVersionUID = -707001650852963139L;

    public SubscriptionDisposable(Subscription subscription) {
        super(subscription);
    }

    @Override
    public void consume(@NonNull Subscription value) {
        value.cancel();
    }
}
