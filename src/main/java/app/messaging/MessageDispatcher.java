/*
 * Contract for dispatching messages and registering listeners paired with an executor.
 */
package app.messaging;

import com.google.firebase.messaging.t_2;

import java.util.concurrent.Executor;

public interface MessageDispatcher {
    void dispatchMessage(t_2 message);

    void addListener(Executor executor, MessageListener listener);
}
