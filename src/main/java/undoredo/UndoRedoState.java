/*
 * Immutable value that records whether undo and redo are enabled and whether their controls are
 * visible, with equals, hashCode and toString each using all three flags.
 */
package undoredo;



import org.jetbrains.annotations.NotNull;

public final class UndoRedoState {
    public final boolean isRedoActive;
    public final boolean isUndoActive;
    public final boolean isUndoRedoVisible;

    /**
     * Default state: all three flags false.
     */
    public UndoRedoState() {
        this(false, false, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UndoRedoState)) {
            return false;
        }
        UndoRedoState undoRedoState = (UndoRedoState) obj;
        return this.isUndoActive == undoRedoState.isUndoActive && this.isRedoActive == undoRedoState.isRedoActive && this.isUndoRedoVisible == undoRedoState.isUndoRedoVisible;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so all false gives (1237*31 +
        // 1237)*31 + 1237 = 1228341; equal states always hash alike because both methods use the
        // same three fields.
        return Boolean.hashCode(this.isUndoRedoVisible) + (Boolean.hashCode(this.isUndoActive) * 31 + Boolean.hashCode(this.isRedoActive)) * 31;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = new StringBuilder("UndoRedoState(isUndoActive=");
        builder.append(this.isUndoActive);
        builder.append(", isRedoActive=");
        builder.append(this.isRedoActive);
        builder.append(", isUndoRedoVisible=");
        return builder.append(this.isUndoRedoVisible).append(")").toString();
    }

    /**
     * Arguments come in the order undo, redo, visible, which differs from the field declarations.
     */
    public UndoRedoState(boolean isUndoActive, boolean isRedoActive, boolean isUndoRedoVisible) {
        this.isUndoActive = isUndoActive;
        this.isRedoActive = isRedoActive;
        this.isUndoRedoVisible = isUndoRedoVisible;
    }
}
