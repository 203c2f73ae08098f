package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

import java.io.FileInputStream;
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

/**
 * Serializer whose fallback is one default built in the constructor and shared by every read that
 * falls back.
 */
public final class InAppProductDataSerializer implements Serializer {

    @NotNull
    public final InAppProductData.InAppProductDefaults defaultValue;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        this.defaultValue = InAppProductData.Factory.createDefault();
    }

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    /**
     * Only SerializationException is swallowed; any other failure while reading propagates to the
     * caller.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductData data;
        try {
            data = (InAppProductData) Json.Default.decodeFromString(InAppProductData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            data = this.defaultValue;
        }
        return data;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        InAppProductData data = (InAppProductData) value;
        Object d = BuildersKt.withContext(Dispatchers.getIO(), new InAppProductDataSerializer$writeTo$2(output, data, null), continuation);
        // Kotlin suspend convention: pass the suspension marker back up, otherwise the write has
        // finished and Unit is the result.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
