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
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) Json.Default.decodeFromString(InAppProductVerifyLookUpData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            inAppProductVerifyLookUpData = this.defaultValue;
        }
        return inAppProductVerifyLookUpData;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) value;
        Object d = BuildersKt.withContext(Dispatchers.getIO(), new InAppProductVerifyLookUpDataSerializer$writeTo$2(output, inAppProductVerifyLookUpData, null), continuation);
        // Returning COROUTINE_SUSPENDED tells the caller the write is still pending; any other
        // result means it completed.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
