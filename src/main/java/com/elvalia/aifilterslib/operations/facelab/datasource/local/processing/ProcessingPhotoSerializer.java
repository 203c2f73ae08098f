/*
 * Converts one SolveVelData value to and from JSON for androidx DataStore. Reading pulls the whole
 * stream into memory, decodes it as UTF-8 and parses it with Json.Default. Writing encodes with
 * the same serializer and writes the bytes, so both directions share one format. The default
 * instance is built with both constructor arguments null.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.local.processing;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import solvevel.SolveVelData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class ProcessingPhotoSerializer implements Serializer {

    @NotNull
    public final SolveVelData defaultValue = new SolveVelData(null, null);

    @Override // androidx.datastore.core.Serializer
    public final Object a() {
        return this.defaultValue;
    }

    @Override // androidx.datastore.core.Serializer
    public final Object b(@NotNull FileInputStream input) throws CorruptionException {
        try {
            // Json.Default is the strict configuration: unknown keys or malformed text raise
            // SerializationException, which is turned into CorruptionException below.
            Json NonStrict = Json.Default;
            String text = StringsKt.decodeToString(ByteStreamsKt.readBytes(input));
            return NonStrict.decodeFromString(SolveVelData.Companion.serializer(), text);
        } catch (SerializationException e10) {
            // Only SerializationException is wrapped; an IOException while reading passes through
            // unchanged.
            throw new CorruptionException("Unable to read ProcessingPhoto", e10);
        }
    }

    @Override // androidx.datastore.core.Serializer
    public final Object c(Object value, OutputStream output, Continuation continuation) throws IOException {
        SolveVelData t10 = (SolveVelData) value;
        Json NonStrict = Json.Default;
        output.write(StringsKt.encodeToByteArray(NonStrict.encodeToString(SolveVelData.Companion.serializer(), t10)));
        return Unit.INSTANCE;
    }
}
