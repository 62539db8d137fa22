/*
 * Stand-in for androidx.room:room-rxjava2 (not served here): only createFlowable, which the
 * checked-in DAO _Impl classes call.
 */
package androidx.room;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {

    /**
     * Emits the callable's result on subscription and again after every write to tableNames.
     * Errors thrown by the callable end the stream through onError.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        // One worker of this scheduler runs every query in turn, so emissions never overlap or
        // arrive out of order. observeOn asks for one signal at a time, so with LATEST all writes
        // made while a query runs fold into a single re-run.
        final Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return Flowable.<Object>create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            // Added before the first signal, so a write racing the first query is not missed.
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler, false, 1)
                .map(signal -> inTransaction ? database.runInTransaction(callable) : callable.call());
    }
}
