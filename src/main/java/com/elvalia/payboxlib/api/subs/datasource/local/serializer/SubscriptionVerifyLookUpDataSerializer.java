package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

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
            subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) kotlinx.serialization.json.a_2.d.a(SubscriptionVerifyLookUpData.Companion.serializer(),
                    p_2.g(kotlin.io.a_2.b(fileInputStream)));
        } catch (SerializationException unused) {
            // Unreadable stored data falls back to the default value
            subscriptionVerifyLookUpData = this.defaultValue;
        }
        return subscriptionVerifyLookUpData;
    }

    @Override
    public final Object c(Object value, OutputStream output, Continuation continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) value;
        Object d = f_2.d(continuation, s0_2.b, new SubscriptionVerifyLookUpDataSerializer$writeTo$2(output, subscriptionVerifyLookUpData, null));
        // If the write suspends, the marker must be returned unchanged so the coroutine resumes
        // later; otherwise Unit signals completion.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
    }
}
