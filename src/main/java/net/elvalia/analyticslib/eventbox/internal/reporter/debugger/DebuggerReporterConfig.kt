/*
 * Wraps the logger settings that switch the debugger reporter on or off.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig

class DebuggerReporterConfig(val loggerConfig: LoggerConfig)
