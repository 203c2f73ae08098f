package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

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

public final class SubscriptionVerifyLookUpDataSerializer implements Serializer {

    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData(0);

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    /**
     * Catches SerializationException only, so malformed content turns into the default while other
     * exceptions still propagate.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData;
        try {
            subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) Json.Default.decodeFromString(SubscriptionVerifyLookUpData.Companion.serializer(),
                    StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            subscriptionVerifyLookUpData = this.defaultValue;
        }
        return subscriptionVerifyLookUpData;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) value;
        Object d = BuildersKt.withContext(Dispatchers.getIO(), new SubscriptionVerifyLookUpDataSerializer$writeTo$2(output, subscriptionVerifyLookUpData, null), continuation);
        // If the write suspends, the marker must be returned unchanged so the coroutine resumes
        // later; otherwise Unit signals completion.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
