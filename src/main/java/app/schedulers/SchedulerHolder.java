package app.schedulers;

import ao.t_2;

import io.reactivex.internal.schedulers.i_2;

import java.util.concurrent.Callable;

public final class SchedulerHolder {

    public static final t_2 singleScheduler;
    public static final t_2 ioScheduler;
    public static final t_2 computationScheduler;
    public static final t_2 newThreadScheduler;

    static {
        // Callables are passed instead of schedulers. A holder's scheduler is built only when its
        // class is first read, and in this file that happens only inside call().
        singleScheduler = io.a_2.a(new SingleSchedulerCallable());
        ioScheduler = io.a_2.a(new IoSchedulerCallable());
        computationScheduler = io.a_2.a(new ComputationSchedulerCallable());
        // Reads i_2.d so that i_2 is initialized before the new-thread scheduler.
        int preload = i_2.d;
        newThreadScheduler = io.a_2.a(new NewThreadSchedulerCallable());
    }

    /**
     * Each call returns the same instance held by the matching holder class.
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
     * Holder classes are initialized on first access, so a scheduler that is never requested is
     * never constructed.
     */
    public static final class SingleSchedulerHolder {
        public static final io.reactivex.internal.schedulers.h_2 scheduler = new io.reactivex.internal.schedulers.h_2();
    }

    public static final class IoSchedulerHolder {
        public static final io.reactivex.internal.schedulers.a_2 scheduler = new io.reactivex.internal.schedulers.a_2();
    }

    public static final class ComputationSchedulerHolder {
        public static final io.reactivex.internal.schedulers.d_2 scheduler = new io.reactivex.internal.schedulers.d_2();
    }

    public static final class NewThreadSchedulerHolder {
        public static final io.reactivex.internal.schedulers.e_2 scheduler = new io.reactivex.internal.schedulers.e_2();
    }
}
