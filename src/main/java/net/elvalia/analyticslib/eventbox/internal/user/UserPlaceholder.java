/*
 * Empty final class with no fields or methods.
 */
package net.elvalia.analyticslib.eventbox.internal.user;

public final class UserPlaceholder {
}
