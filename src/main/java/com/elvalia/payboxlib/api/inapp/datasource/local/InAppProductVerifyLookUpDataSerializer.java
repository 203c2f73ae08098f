/*
 * Stores an InAppProductVerifyLookUpData value for androidx DataStore as UTF-8 JSON, starting from
 * a lookup built over an empty map. DataStore reads the whole file through readFrom and replaces
 * it through writeTo. Text that fails to decode is replaced by that empty default rather than
 * raising, so a damaged file looks like a store with no entries.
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

public final class InAppProductVerifyLookUpDataSerializer implements Serializer<InAppProductVerifyLookUpData> {

    /**
     * One shared instance wrapping an empty map. It is returned both when nothing is stored and
     * when stored text cannot be decoded.
     */
    @NotNull
    public final InAppProductVerifyLookUpData defaultValue = new InAppProductVerifyLookUpData(kotlin.collections.MapsKt.emptyMap());

    @Override
    public final InAppProductVerifyLookUpData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData;
        try {
            // Json.Default keeps the library's default settings, so text that does not match the
            // current serializer's shape, for example unexpected keys, raises
            // SerializationException and lands in the fallback below.
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) Json.Default.decodeFromString(InAppProductVerifyLookUpData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            inAppProductVerifyLookUpData = this.defaultValue;
        }
        return inAppProductVerifyLookUpData;
    }

    @Override
    public final Object writeTo(InAppProductVerifyLookUpData value, OutputStream output, Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) value;
        ByteStreamsKt.copyTo(new java.io.ByteArrayInputStream(StringsKt.encodeToByteArray(Json.Default.encodeToString(InAppProductVerifyLookUpData.Companion.serializer(), inAppProductVerifyLookUpData))), output, 8192);
        // Always returns Unit, because d is Unit.INSTANCE and can never equal COROUTINE_SUSPENDED.
        Object d = Unit.INSTANCE;
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
