/*
 * Orders initializable libraries by where their exact runtime class sits in
 * InitLibraryList.initLibraries.
 */
package app.build.deps;

import com.elvalia.initlib.libraries.InitializableLibrary;

import java.util.Comparator;

import kotlin.collections.ArraysKt;

public final class ModuleComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        InitializableLibrary initializableLibrary = (InitializableLibrary) first;
        Class<? extends InitializableLibrary>[] classArr = InitLibraryList.initLibraries;

        // Non-InitializableLibrary arguments throw ClassCastException; subclasses of listed
        // classes get -1.
        return Integer.compare(ArraysKt.indexOf(classArr, initializableLibrary.getClass()), ArraysKt.indexOf(classArr, ((InitializableLibrary) second).getClass()));
    }
}
