package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

import java.io.FileInputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.p_2;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.s0_2;
import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;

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
            data = (InAppProductData) kotlinx.serialization.json.a_2.d.a(InAppProductData.Companion.serializer(),
                    p_2.g(kotlin.io.a_2.b(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            data = this.defaultValue;
        }
        return data;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        InAppProductData data = (InAppProductData) value;
        Object d = f_2.d(continuation, s0_2.b, new InAppProductDataSerializer$writeTo$2(output, data, null));
        // Kotlin suspend convention: pass the suspension marker back up, otherwise the write has
        // finished and Unit is the result.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
