/*
 * Logging switch; the debugger reporter logs events only when enable is true.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

data class LoggerConfig(val enable: Boolean = false)
