package com.elvalia.appchecklib.datasource.local;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlin.Unit;

import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.json.Json;
import kotlin.io.ByteStreamsKt;

public final class AcquisitionDataSerializer implements Serializer {

    @NotNull
    public final AcquisitionData defaultValue;

    public AcquisitionDataSerializer() {
        // Returned by a() on every call as the same instance, to stand in when there is no stored
        // data.
        this.defaultValue = new AcquisitionData(0);
    }

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) throws CorruptionException {
        try {
            return Json.Default.decodeFromString(AcquisitionData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // DataStore treats CorruptionException as an unreadable file, so JSON parse failures
            // are rethrown in that form rather than passed up as they are.
            throw new CorruptionException("Unable to read AcquisitionData", e);
        }
    }

    @Override
    public final Object c(Object obj, OutputStream output, Continuation continuation) throws IOException {
        String str = Json.Default.encodeToString(AcquisitionData.Companion.serializer(), (AcquisitionData) obj);
        // Writes the same JSON format that b() parses, so both methods must use the same
        // serializer.
        output.write(StringsKt.encodeToByteArray(str));
        return Unit.INSTANCE;
    }
}
