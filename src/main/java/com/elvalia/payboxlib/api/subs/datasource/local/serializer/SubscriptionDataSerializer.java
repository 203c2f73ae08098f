/*
 * Serializes SubscriptionData to and from UTF-8 JSON for an androidx DataStore. The constructor
 * builds an Inactive default once. getDefaultValue hands it out for an empty store, and readFrom
 * returns the same instance whenever stored text cannot be decoded, so the subscription reads as
 * inactive rather than failing.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData;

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

public final class SubscriptionDataSerializer implements Serializer<SubscriptionData> {

    /**
     * Typed as the Inactive variant, so the fallback value can only be an inactive subscription.
     */
    @NotNull
    public final SubscriptionData.Inactive defaultValue;

    public SubscriptionDataSerializer() {
        SubscriptionData.Companion.getClass();
        this.defaultValue = SubscriptionData.Factory.createDefault();
    }

    @Override
    public final SubscriptionData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, Continuation continuation) {
        SubscriptionData subscriptionData;
        try {
            // The whole file is read into a byte array and decoded as UTF-8 before parsing. An
            // empty file gives the empty string, which the JSON decoder rejects, so it also yields
            // the default.
            subscriptionData = (SubscriptionData) Json.Default.decodeFromString(SubscriptionData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            subscriptionData = this.defaultValue;
        }
        return subscriptionData;
    }

    @Override
    public final Object writeTo(SubscriptionData value, OutputStream output, Continuation continuation) {
        SubscriptionData subscriptionData = (SubscriptionData) value;
        // Encodes the value to JSON, then to UTF-8 bytes, and copies them to the output in
        // 8192-byte chunks. The method then returns Unit in every case.
        ByteStreamsKt.copyTo(new java.io.ByteArrayInputStream(StringsKt.encodeToByteArray(Json.Default.encodeToString(SubscriptionData.Companion.serializer(), subscriptionData))), output, 8192);
        Object d = Unit.INSTANCE;
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
