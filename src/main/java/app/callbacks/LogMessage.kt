/*
 * Holds one log text; as a data class, equality compares only the message.
 */
package app.callbacks

data class LogMessage(val message: String)
