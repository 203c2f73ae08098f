/*
 * Builds, at construction, a Zalvevex instance over a file box cache kept for seven days in
 * external storage. It also builds a fonts endpoint that merges responses with
 * FontResponseCombiner and parses them as FontResponse. The endpoint URL comes from the
 * fontslib.fontsDataUrl system property when that property is set, or otherwise from the built-in
 * default.
 */
package app.fonts2

import android.content.Context
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import zalvevex.facade.ZalvevexDataSource
import java.util.concurrent.TimeUnit

class FontsRepository(context: Context) {

    val zalvevex : Zalvevex

    val fontsData: ZalvevexEndpoint<FontResponse,FontResponse>

    init {
        val applicationContext = context.applicationContext
        // Seven days is 604,800,000 milliseconds.
        val cacheTimeInMillis = (TimeUnit.DAYS.toMillis(7))
        val boxConfig = FileBoxConfig(cacheTimeInMillis, DirectoryType.EXTERNAL)
        val fileBox = createFileBox(context, boxConfig)
        val dataSource = ZalvevexDataSource(applicationContext,fileBox, Gson())
        zalvevex = Zalvevex(dataSource)

        val dataCombiner = FontResponseCombiner()
        // The combiner merges the two FontResponse values the endpoint supplies, with value2's
        // order and markets taking precedence.
        fontsData = ZalvevexEndpoint(
            "fonts_data.json",
            System.getProperty("fontslib.fontsDataUrl") ?: "https://fonts-cdn.example/fontslibdata_v2/fonts_data_v2.json",
            dataCombiner,
            FontResponse::class.java,
        )

    }
}
