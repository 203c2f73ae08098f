package net.elvalia.analyticslib.eventbox.internal.tools

/**
 * What the analytics tools are told about the user.
 */
sealed class ToolAction {
    class SetUserId(val userId: String) : ToolAction()

    class UpdateUser private constructor(val userId: String?, val properties: Map<String, Any?>) : ToolAction() {
        constructor(userId: String) : this(userId, emptyMap())
        constructor(properties: Map<String, Any?>) : this(null, properties)
    }
}
