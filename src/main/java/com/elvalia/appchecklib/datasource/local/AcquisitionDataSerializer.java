package com.elvalia.appchecklib.datasource.local;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.c_2;
import kotlin.text.p_2;
import kotlin.u_2;

import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;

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
            return kotlinx.serialization.json.a_2.d.a(AcquisitionData.Companion.serializer(),
                    p_2.g(kotlin.io.a_2.b(fileInputStream)));
        } catch (SerializationException e) {
            // DataStore treats CorruptionException as an unreadable file, so JSON parse failures
            // are rethrown in that form rather than passed up as they are.
            throw new CorruptionException("Unable to read AcquisitionData", e);
        }
    }

    @Override
    public final Object c(Object obj, OutputStream output, c_2 continuation) throws IOException {
        String str = kotlinx.serialization.json.a_2.d.b(AcquisitionData.Companion.serializer(), (AcquisitionData) obj);
        // Writes the same JSON format that b() parses, so both methods must use the same
        // serializer.
        output.write(p_2.h(str));
        return u_2.a;
    }
}
