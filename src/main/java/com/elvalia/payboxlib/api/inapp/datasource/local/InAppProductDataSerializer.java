/*
 * Persists a single InAppProductData value for an androidx DataStore as UTF-8 JSON text. DataStore
 * calls getDefaultValue when nothing is stored yet, readFrom to load the whole file and writeTo to
 * replace it. Text that fails to parse becomes the default instance built once in the constructor,
 * so a parse error never reaches the caller.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.json.Json;
import kotlin.io.ByteStreamsKt;

public final class InAppProductDataSerializer implements Serializer<InAppProductData> {

    /**
     * Built once per serializer and returned both by getDefaultValue and by the parse-failure path
     * of readFrom.
     */
    @NotNull
    public final InAppProductData.Inactive defaultValue;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        this.defaultValue = InAppProductData.Factory.createDefault();
    }

    @Override
    public final InAppProductData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, Continuation continuation) {
        InAppProductData data;
        try {
            // Reads the entire stream into memory before decoding. Only SerializationException is
            // caught, so I/O errors from the stream still propagate.
            data = (InAppProductData) Json.Default.decodeFromString(InAppProductData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            data = this.defaultValue;
        }
        return data;
    }

    @Override
    public final Object writeTo(InAppProductData value, OutputStream output, Continuation continuation) {
        InAppProductData data = (InAppProductData) value;
        ByteStreamsKt.copyTo(new java.io.ByteArrayInputStream(StringsKt.encodeToByteArray(Json.Default.encodeToString(InAppProductData.Companion.serializer(), data))), output, 8192);
        // d is always Unit.INSTANCE, so the comparison is never true and the method returns Unit
        // once the bytes are copied in 8192-byte chunks.
        Object d = Unit.INSTANCE;
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
