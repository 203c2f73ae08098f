package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader;

/**
 * Has no members; an instance carries no state or behaviour.
 */
public final class TopBarLoader
{

}
