/*
 * Lists the library initializer classes in the order ModuleComparator ranks them, with the error
 * reporter first and analytics last.
 */
package app.build.deps;

import com.elvalia.initlib.libraries.AcquisitionLibrary;
import com.elvalia.initlib.libraries.AdlibLibrary;
import com.elvalia.initlib.libraries.AnalyticsLibrary;
import com.elvalia.initlib.libraries.AppCheckLibrary;
import com.elvalia.initlib.libraries.ErrorReporterLibrary;
import com.elvalia.initlib.libraries.EventBoxLibrary;
import com.elvalia.initlib.libraries.InitializableLibrary;
import com.elvalia.initlib.libraries.PayBoxLibrary;
import com.elvalia.initlib.libraries.RemoteConfigLibrary;

import org.jetbrains.annotations.NotNull;

public final class InitLibraryList {

    /**
     * A class's index here is its sort rank; a class missing from this array gets index -1 and
     * sorts ahead of every listed one.
     */
    @NotNull
    public static final Class<? extends InitializableLibrary>[] initLibraries = new Class[]{
            ErrorReporterLibrary.class
            , EventBoxLibrary.class
            , AcquisitionLibrary.class
            , AppCheckLibrary.class
            , RemoteConfigLibrary.class
            , AdlibLibrary.class
            , PayBoxLibrary.class
            , AnalyticsLibrary.class
    };
}
