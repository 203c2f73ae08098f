/*
 * Reads remote configuration values: numbers without a key, and strings and typed objects by key.
 */
package com.elvalia.remoteconfiglib;

import org.jetbrains.annotations.NotNull;

public interface RemoteConfigProvider {
   double getDouble();

   long getLong();

   Object getObject(@NotNull Class type, @NotNull String key);

   @NotNull
   String getString(@NotNull String key);
}
