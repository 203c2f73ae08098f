/*
 * Environment settings for the sender; isDebug is false unless set.
 */
package net.elvalia.analyticslib.eventbox

data class EnvironmentConfig(val isDebug: Boolean = false)
