/*
 * Declares one operation that turns a non-null path string into a non-null File.
 */
package app.files;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileResolver {
    @NotNull
    File resolve(@NotNull String path);
}
