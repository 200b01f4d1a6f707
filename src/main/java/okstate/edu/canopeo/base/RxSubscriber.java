package okstate.edu.canopeo.base;

import rx.Subscriber;

/**
 * Hands what an Observable delivers, or its error, to an {@link RxCallback}.
 */
public class RxSubscriber<T> extends Subscriber<T> {
    private final RxCallback<T> mCallback;

    public RxSubscriber(RxCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        mCallback.onDataError(e);
    }

    @Override
    public void onNext(T t) {
        mCallback.onDataReady(t);
    }
}
