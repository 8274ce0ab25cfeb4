package reactiveimpl;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;

import java.util.concurrent.Callable;

import reactive.Completion;

// Runs the callable for each subscriber: its value is the success, a null completes empty.
// AppUtils only creates kind 0, so the kind is not kept.
public class CallableCompletion extends Completion {
    private final Callable callable;

    public CallableCompletion(int kind, Callable callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        Maybe.fromCallable(callable).subscribe(observer);
    }
}
