/*
 * Titled label whose label and title are both cNone; NONE is one shared instance of it.
 */
package app.labels;

import org.jetbrains.annotations.NotNull;

public final class NoneLabel extends TitledLabel {
    @NotNull public static final NoneLabel NONE = new NoneLabel();

    public NoneLabel() { super("cNone"); }
}
