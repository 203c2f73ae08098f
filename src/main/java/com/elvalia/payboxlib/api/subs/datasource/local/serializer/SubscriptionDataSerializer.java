package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData;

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

public final class SubscriptionDataSerializer implements Serializer {

    @NotNull
    public final SubscriptionData.SubscriptionDefaults defaultValue;

    /**
     * The default is created once here; a() and each fallback in b() return this same object
     * rather than a fresh copy.
     */
    public SubscriptionDataSerializer() {
        SubscriptionData.Companion.getClass();
        this.defaultValue = SubscriptionData.Factory.createDefault();
    }

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    /**
     * A SerializationException yields the default instead of failing; other exception types are
     * not caught and reach the caller.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        SubscriptionData subscriptionData;
        try {
            subscriptionData = (SubscriptionData) Json.Default.decodeFromString(SubscriptionData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            subscriptionData = this.defaultValue;
        }
        return subscriptionData;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        SubscriptionData subscriptionData = (SubscriptionData) value;
        Object d = BuildersKt.withContext(Dispatchers.getIO(), new SubscriptionDataSerializer$writeTo$2(output, subscriptionData, null), continuation);
        // Follows the Kotlin suspend contract: the suspension marker is forwarded, and only a
        // completed write returns Unit.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
