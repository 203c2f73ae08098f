/*
 * Sets up the four shared RxJava schedulers (single, io, computation and new-thread) once, in the
 * static block. Each one is handed to RxJavaPlugins as a Callable. The Callable reads a nested
 * holder class, so the default scheduler object is built only when that Callable runs. An init
 * handler installed in RxJavaPlugins can supply its own scheduler instead.
 */
package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

public final class SchedulerHolder {

    public static final Scheduler singleScheduler;
    public static final Scheduler ioScheduler;
    public static final Scheduler computationScheduler;
    public static final Scheduler newThreadScheduler;

    static {
        // RxJavaPlugins calls the Callable itself when no init handler is installed. Otherwise the
        // handler receives the Callable and chooses the result. A null result raises
        // NullPointerException and fails class initialization.
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSchedulerCallable());
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSchedulerCallable());
        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSchedulerCallable());
        // Reads TrampolineScheduler.instance() so that TrampolineScheduler is initialized before the new-thread scheduler.
        TrampolineScheduler preload = TrampolineScheduler.instance();
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSchedulerCallable());
    }

    /**
     * Returns the holder's instance, so each call() after the first gives back the same scheduler
     * object.
     */
    public static final class SingleSchedulerCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SchedulerHolder.SingleSchedulerHolder.scheduler;
        }
    }

    public static final class IoSchedulerCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SchedulerHolder.IoSchedulerHolder.scheduler;
        }
    }

    public static final class ComputationSchedulerCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SchedulerHolder.ComputationSchedulerHolder.scheduler;
        }
    }

    public static final class NewThreadSchedulerCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SchedulerHolder.NewThreadSchedulerHolder.scheduler;
        }
    }

    /**
     * Each scheduler gets its own nested class so it is created when that class first initializes.
     * The JVM's class initialization lock makes that happen once even when several threads call at
     * the same time.
     */
    public static final class SingleSchedulerHolder {
        public static final SingleScheduler scheduler = new SingleScheduler();
    }

    public static final class IoSchedulerHolder {
        public static final IoScheduler scheduler = new IoScheduler();
    }

    public static final class ComputationSchedulerHolder {
        public static final ComputationScheduler scheduler = new ComputationScheduler();
    }

    public static final class NewThreadSchedulerHolder {
        public static final NewThreadScheduler scheduler = new NewThreadScheduler();
    }
}
