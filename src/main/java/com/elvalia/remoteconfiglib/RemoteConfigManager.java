/*
 * Abstract provider with one shared, mutable static configuration store.
 */
package com.elvalia.remoteconfiglib;

public abstract class RemoteConfigManager implements RemoteConfigProvider {
   public static RemoteConfigStore config;
}
