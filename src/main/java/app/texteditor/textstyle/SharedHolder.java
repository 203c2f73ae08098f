/*
 * Stateless class exposing one shared instance through its INSTANCE field.
 */
package app.texteditor.textstyle;

import org.jetbrains.annotations.NotNull;

public final class SharedHolder {
    @NotNull
    public static final SharedHolder INSTANCE = new SharedHolder();
}
