package com.elvalia.japperlib.core;

import org.jetbrains.annotations.NotNull;

import mapper.CombineMapper;

/**
 * A zalvevex endpoint converts incoming response to data model.
 *
 * @param <JsonModel> incoming api json model
 * @param <DataModel> converted data model
 */
public final class ZalvevexEndpoint<JsonModel, DataModel> {

    @NotNull
    public final String prefix;

    @NotNull
    public final String suffix;

    @NotNull
    public final CombineMapper<JsonModel, DataModel> converter;

    /**
     * Kept as a value because the generic JsonModel type is erased at runtime.
     */
    @NotNull
    public final Class<JsonModel> jsonClass;

    public ZalvevexEndpoint(@NotNull final String prefix, @NotNull final String suffix,
                          @NotNull final CombineMapper<JsonModel, DataModel> converter,
                          @NotNull final Class<JsonModel> jsonClass) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.converter = converter;
        this.jsonClass = jsonClass;
    }

    @NotNull
    public final String getUrl() {
        // The parts are joined with no separator, so "a/" plus "b.json" gives "a/b.json", while
        // "a" plus "b.json" gives "ab.json".
        return prefix + suffix;
    }
}
