/*
 * Holds the DefaultsHolder whose key-value map supplies the in-app config defaults.
 */
package com.elvalia.remoteconfiglib

internal class DefaultsProviderDataSource(val defaultsHolder: DefaultsHolder)
