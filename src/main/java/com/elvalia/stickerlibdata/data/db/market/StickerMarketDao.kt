/*
 * Room DAO for the sticker_market_entity table: inserts skip rows whose market_group_id already
 * exists, the read returns a Flowable that re-emits the whole table on each change, and one query
 * empties it.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
abstract class StickerMarketDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMarketEntity(marketEntity: StickerMarketEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMarketEntities(marketEntities: List<StickerMarketEntity>)

    @Query("SELECT * FROM sticker_market_entity")
    abstract fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>>

    @Query("DELETE FROM sticker_market_entity")
    abstract fun clearStickerMarketEntities()
}
