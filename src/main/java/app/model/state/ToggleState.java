/*
 * Mutable holder for one on/off flag that starts off.
 */
package app.model.state;

public class ToggleState {
    public boolean enabled = false;
}
