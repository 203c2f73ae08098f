/*
 * Wraps a Kotlin Function1 as an RxJava Function whose apply output is cast to
 * StickerCollectionEntity, with the same code as CollectionEntityConverter.
 */
package com.elvalia.stickerlibdata.repository.collection;

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class CollectionEntityMapper implements Function {
    public final Function1 function;

    public CollectionEntityMapper(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // A null result passes the cast; any result that is not a StickerCollectionEntity throws
        // ClassCastException.
        return (StickerCollectionEntity) this.function.invoke(obj);
    }
}
