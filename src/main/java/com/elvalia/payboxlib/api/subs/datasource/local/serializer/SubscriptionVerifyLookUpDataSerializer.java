/*
 * Lets an androidx DataStore keep a SubscriptionVerifyLookUpData value as UTF-8 JSON text. The
 * default wraps an empty map and is shared by getDefaultValue and by readFrom's recovery path, so
 * a missing file and an undecodable file both read as a lookup with no entries. writeTo always
 * rewrites the full value, with no partial update.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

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

public final class SubscriptionVerifyLookUpDataSerializer implements Serializer<SubscriptionVerifyLookUpData> {

    /**
     * Built at field initialisation from an empty map, one per serializer instance.
     */
    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData(kotlin.collections.MapsKt.emptyMap());

    @Override
    public final SubscriptionVerifyLookUpData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, Continuation continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData;
        try {
            // Only SerializationException is turned into the default. An IOException from reading
            // the stream is not caught here and reaches DataStore's caller.
            subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) Json.Default.decodeFromString(SubscriptionVerifyLookUpData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            subscriptionVerifyLookUpData = this.defaultValue;
        }
        return subscriptionVerifyLookUpData;
    }

    @Override
    public final Object writeTo(SubscriptionVerifyLookUpData value, OutputStream output, Continuation continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) value;
        ByteStreamsKt.copyTo(new java.io.ByteArrayInputStream(StringsKt.encodeToByteArray(Json.Default.encodeToString(SubscriptionVerifyLookUpData.Companion.serializer(), subscriptionVerifyLookUpData))), output, 8192);
        // Returns Unit after the copy completes. The suspended branch cannot be taken because d is
        // Unit.INSTANCE.
        Object d = Unit.INSTANCE;
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
