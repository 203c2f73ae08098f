package com.elvalia.initlib.libraries;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Dependencies are given as classes, while initDependencies receives a list of library instances.
 */
public interface InitializableLibrary {

    /**
     * Return library names
     */
    @NotNull
    String[] getLibraryNames();

    /**
     * Return library dependencies
     *
     * @return return library dependencies
     */
    @NotNull
    Set<Class<? extends InitializableLibrary>> getDependencies();

    /**
     * Init given libraries
     *
     * @param initializableLibraries initializable libraries
     */
    void initDependencies(@NotNull List<? extends InitializableLibrary> initializableLibraries);
}
