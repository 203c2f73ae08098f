/*
 * Models the states a page can be in as subclasses of one abstract base, each carrying only the
 * data that state needs. Idle and loading carry no data and share a single instance each. The
 * other states are immutable holders of ints and, for selection and retry, a boolean.
 */
package state;

import org.jetbrains.annotations.NotNull;

public abstract class PageState {

    /**
     * Idle and loading can be compared by identity or by type; the shared instance is the only one
     * created in this code.
     */
    public static final class IdleState extends PageState {
        @NotNull
        public static final IdleState instance = new IdleState();
    }

    public static final class LoadingState extends PageState {
        @NotNull
        public static final LoadingState instance = new LoadingState();
    }

    public static final class SelectionState extends PageState {

        public final int row;
        public final int column;
        public final boolean animated;

        public SelectionState(int row, int column, boolean animated) {
            this.row = row;
            this.column = column;
            this.animated = animated;
        }
    }

    public static final class ProgressState extends PageState {

        public final int percent;

        public ProgressState(int percent) {
            this.percent = percent;
        }
    }

    public static final class FailureState extends PageState {

        public final int reason;

        public FailureState(int reason) {
            this.reason = reason;
        }
    }

    public static final class ErrorState extends PageState {

        public final int code;

        public ErrorState(int code) {
            this.code = code;
        }
    }

    public static final class SuccessState extends PageState {

        public final int itemId;

        public SuccessState(int id) {
            this.itemId = id;
        }
    }

    public static final class RetryState extends PageState {

        public final int position;
        /**
         * This is true for every retry state, since it has a fixed initializer and no constructor
         * sets it.
         */
        public final boolean visible = true;

        public RetryState(int position) {
            this.position = position;
        }
    }

}
