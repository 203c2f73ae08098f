/*
 * Holds the event logger it is given and defines no checks of its own.
 */
package proevent

import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

class EventValidator(val logger: EventLogger)
