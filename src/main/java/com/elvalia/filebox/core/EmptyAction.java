package com.elvalia.filebox.core;

import io.reactivex.functions.Action;

/**
 * Action that does nothing.
 */
public final class EmptyAction implements Action {
    /**
     * Empty body: running it has no effect and never throws.
     */
    @Override
    public final void run() {
    }
}
