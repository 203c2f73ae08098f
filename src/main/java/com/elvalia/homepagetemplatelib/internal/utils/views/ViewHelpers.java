/*
 * Utility class that declares no members of its own.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views;

public final class ViewHelpers
{
}
