/*
 * Public count starting at 1; increment pre-increments and returns the new value, so the first
 * call gives 2.
 */
package app.resource2;

public final class Counter {

    public int count = 1;

    public final int increment () {
        return ++count;
    }
}
