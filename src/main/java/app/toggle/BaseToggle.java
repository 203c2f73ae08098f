/*
 * Base holder of a mutable, public enabled flag that starts false.
 */
package app.toggle;

public class BaseToggle {
    public boolean enabled = false;
}
