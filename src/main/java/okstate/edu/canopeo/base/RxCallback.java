package okstate.edu.canopeo.base;

/**
 * Base interface for the callback in RxJava Observables
 * @param <T> The data type that is delivered by the RxJava Observable
 */
public interface RxCallback<T> {
    /**
     * onDataReady receives delivered data; onDataError receives the failure instead.
     */
    void onDataReady(T data);
    void onDataError(Throwable e);
}
