/*
 * Immutable result wrapper pairing a Status with optional data and a Throwable, built through
 * static factories. Success and loading carry no error. An error may carry data beside its cause,
 * and the status helpers test each state by equality.
 */
package app.data.resource;

import com.elvalia.japperlib.data.Status;

import org.jetbrains.annotations.NotNull;

public final class Resource<T> {

    @NotNull
    public final Status status;

    public final T data;

    public final Throwable error;

    public Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public final boolean isLoading() {
        return this.status == Status.LOADING;
    }

    public final boolean isError() {
        return this.status == Status.ERROR;
    }

    public final boolean isSuccess() {
        return this.status == Status.SUCCESS;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * Keeps data next to the cause, so the last known value travels with the failure.
     */
    public static <T> Resource<T> error(@NotNull Throwable error, T data) {
        return new Resource<>(Status.ERROR, data, error);
    }

    public static <T> Resource<T> error(@NotNull Throwable error) {
        return new Resource<>(Status.ERROR, null, error);
    }
}
