package net.elvalia.analyticslib.eventbox.internal.tools

/**
 * Hands each action to every tool's handler.
 */
class ToolActionExecutor(private val handlers: List<ToolsHandler>) {
    suspend fun execute(action: ToolAction) {
        handlers.forEach { it.handle(action) }
    }
}
