/*
 * Suspending handler in Kotlin's compiled coroutine form: it acts on one ToolAction and completes
 * with Unit.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ToolsHandler {

    Object handle(@NotNull ToolAction toolAction, @NotNull Continuation<? super Unit> continuation);
}
