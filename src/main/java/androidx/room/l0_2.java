package androidx.room;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.Callable;

/**
 * Runs a DAO query when a Single is subscribed, as RxRoom.createSingle does.
 */
public final class l0_2<T> implements SingleOnSubscribe<T> {
    private final Callable<T> callable;

    public l0_2(Callable<T> callable) {
        this.callable = callable;
    }

    /**
     * Emits the query's result. An empty result set goes to the emitter as an error; any other
     * exception propagates to the Single.
     */
    @Override
    public void subscribe(SingleEmitter<T> emitter) throws Exception {
        try {
            emitter.onSuccess(callable.call());
        } catch (EmptyResultSetException e) {
            emitter.tryOnError(e);
        }
    }
}
