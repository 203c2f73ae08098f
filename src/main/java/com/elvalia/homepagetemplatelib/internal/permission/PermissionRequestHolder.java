/*
 * Empty holder class that declares no fields, constructors or methods.
 */
package com.elvalia.homepagetemplatelib.internal.permission;

public final class PermissionRequestHolder
{

}
