/*
 * Contract for something that supplies a value on request, typed only as Object.
 */
package net.elvalia.analyticslib.eventbox;

public interface EventProvider {
    Object provide();
}
