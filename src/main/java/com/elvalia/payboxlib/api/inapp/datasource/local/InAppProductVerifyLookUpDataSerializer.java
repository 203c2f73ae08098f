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

public final class InAppProductVerifyLookUpDataSerializer implements Serializer {

    @NotNull
    public final InAppProductVerifyLookUpData defaultValue = new InAppProductVerifyLookUpData(null);

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    /**
     * Only SerializationException falls back; other exceptions thrown while reading are not caught
     * here.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData;
        try {
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) kotlinx.serialization.json.a_2.d.a(InAppProductVerifyLookUpData.Companion.serializer(),
                    p_2.g(kotlin.io.a_2.b(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            inAppProductVerifyLookUpData = this.defaultValue;
        }
        return inAppProductVerifyLookUpData;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) value;
        Object d = f_2.d(continuation, s0_2.b, new InAppProductVerifyLookUpDataSerializer$writeTo$2(output, inAppProductVerifyLookUpData, null));
        // Returning COROUTINE_SUSPENDED tells the caller the write is still pending; any other
        // result means it completed.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
