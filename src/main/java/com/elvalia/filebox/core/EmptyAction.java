package com.elvalia.filebox.core;

import reactive.Task2;

/**
 * Action that does nothing.
 */
public final class EmptyAction implements Task2 {
    /**
     * Empty body: running it has no effect and never throws.
     */
    @Override
    public final void run() {
    }
}
