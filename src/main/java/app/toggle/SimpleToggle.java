/*
 * Concrete toggle adding nothing to BaseToggle; its enabled flag starts false.
 */
package app.toggle;

public final class SimpleToggle extends BaseToggle {
    public SimpleToggle() {
    }
}
