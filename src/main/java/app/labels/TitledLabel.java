/*
 * Adds a title to a label. The constructor stores the same key as both label and title, so
 * getTitle and getLabel return the same string.
 */
package app.labels;

import org.jetbrains.annotations.NotNull;

public abstract class TitledLabel extends Labeled {

    @NotNull public final String title;

    public TitledLabel(final String key) {
        super(key);
        title = key;
    }

    public @NotNull String getTitle() { return title; }
}
