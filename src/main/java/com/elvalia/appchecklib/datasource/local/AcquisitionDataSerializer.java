package com.elvalia.appchecklib.datasource.local;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlin.Unit;

import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.json.Json;
import kotlin.io.ByteStreamsKt;

public final class AcquisitionDataSerializer implements Serializer<AcquisitionData> {

    @NotNull
    public final AcquisitionData defaultValue;

    public AcquisitionDataSerializer() {
        // Returned by getDefaultValue() on every call as the same instance, to stand in when there is no stored
        // data.
        this.defaultValue = new AcquisitionData();
    }

    @Override
    public final AcquisitionData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super AcquisitionData> continuation) {
        try {
            return Json.Default.decodeFromString(AcquisitionData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // DataStore treats CorruptionException as an unreadable file, so JSON parse failures
            // are rethrown in that form rather than passed up as they are.
            throw AcquisitionDataSerializer.<RuntimeException>rethrow(new CorruptionException("Unable to read AcquisitionData", e));
        }
    }

    @Override
    public final Object writeTo(AcquisitionData obj, OutputStream output, Continuation<? super Unit> continuation) {
        String str = Json.Default.encodeToString(AcquisitionData.Companion.serializer(), obj);
        // Writes the same JSON format that readFrom() parses, so both methods must use the same
        // serializer.
        try {
            output.write(StringsKt.encodeToByteArray(str));
        } catch (IOException e) {
            throw AcquisitionDataSerializer.<RuntimeException>rethrow(e);
        }
        return Unit.INSTANCE;
    }

    /** DataStore's Serializer is a Kotlin interface: its IOExceptions pass through undeclared. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        throw (E) e;
    }
}
