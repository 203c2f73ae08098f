/*
 * Abstract base that holds a label string, set once by the constructor and read through getLabel.
 */
package app.labels;

import org.jetbrains.annotations.NotNull;

public abstract class Labeled {

    @NotNull public final String label;

    public Labeled(final String label) {
        this.label = label;
    }

    public @NotNull String getLabel() { return label; }
}
