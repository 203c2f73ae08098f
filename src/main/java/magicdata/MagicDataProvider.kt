package magicdata

import android.content.Context
import app.magic.parser.MagicAssetJsonParser
import app.magic.parser.MagicAssetParserHolder
import com.elvalia.magiclib.magiclibdata.repository.MagicDataRepository
import remote.MagicRemoteDataSource

/**
 * One magic style repository per process (the bundled asset parser and the remote source), built on
 * first use from the application context.
 */
class MagicDataProvider private constructor(context: Context) {

    val dataHolder = DataHolder(
        MagicDataRepository(
            MagicAssetParserHolder(MagicAssetJsonParser(context)),
            MagicRemoteDataSource()
        )
    )

    class DataHolder(val repository: MagicDataRepository)

    companion object {
        @Volatile
        private var instance: MagicDataProvider? = null

        fun getInstance(context: Context): MagicDataProvider =
            instance ?: synchronized(this) {
                instance ?: MagicDataProvider(context.applicationContext).also { instance = it }
            }
    }
}
