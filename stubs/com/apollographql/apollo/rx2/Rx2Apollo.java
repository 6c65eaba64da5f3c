/*
 * Stand-in for com.apollographql.apollo.rx2.Rx2Apollo of apollo-rx2-support, which is not served
 * by Maven Central. Only the member the app calls is here: from(ApolloCall) turns a call into an
 * Observable of its responses, as the library does.
 */
package com.apollographql.apollo.rx2;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class Rx2Apollo {
    private Rx2Apollo() {
    }

    /**
     * An Observable that, on each subscription, sends a copy of the call and emits its response,
     * then completes; failures of the call end it with the ApolloException. Disposing cancels the
     * call.
     */
    public static <T> Observable<Response<T>> from(final ApolloCall<T> call) {
        if (call == null) {
            throw new NullPointerException("call == null");
        }
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<T>> emitter) {
                final ApolloCall<T> clone = call.clone();
                emitter.setDisposable(new Disposable() {
                    private volatile boolean disposed;

                    @Override
                    public void dispose() {
                        disposed = true;
                        clone.cancel();
                    }

                    @Override
                    public boolean isDisposed() {
                        return disposed;
                    }
                });
                clone.enqueue(new ApolloCall.Callback<T>() {
                    @Override
                    public void onResponse(Response<T> response) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(response);
                        }
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onStatusEvent(ApolloCall.StatusEvent event) {
                        if (event == ApolloCall.StatusEvent.COMPLETED && !emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }
}
