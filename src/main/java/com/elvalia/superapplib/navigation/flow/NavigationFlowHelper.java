/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.elvalia.superapplib.navigation.flow;

public final class NavigationFlowHelper {
}
