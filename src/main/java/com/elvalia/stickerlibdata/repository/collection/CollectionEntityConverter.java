/*
 * Adapts a Kotlin Function1 to RxJava's Function, returning the wrapped function's result as a
 * StickerCollectionEntity.
 */
package com.elvalia.stickerlibdata.repository.collection;

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class CollectionEntityConverter implements Function {
    public final Function1 function;

    public CollectionEntityConverter(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // A result of any other type throws ClassCastException here, while a null result passes
        // the cast unchanged.
        return (StickerCollectionEntity) this.function.invoke(obj);
    }
}
