/*
 * Serves two unrelated jobs chosen by which interface method is called, and the two constructor
 * fields are cast to different types in each. As a row mapper, apply takes an open SQLite database
 * and loads a batch of event records for the TransportTarget in payload through the EventLogStore
 * in wrapped. It then reads those records' rows from event_metadata and swaps each record that has
 * metadata for an EnrichedEvent carrying it. As an observable source, subscribe turns the FontItem
 * in payload into a font provider query and requests the font through the FontLoader in wrapped,
 * with results reaching the sink through FontCallbackAdapter.
 */
package app.events

import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import com.google.android.datatransport.Priority
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import fontdownload.FontCallbackAdapter
import font.loader.FontLoader
import fontprovider.FontCallback
import fontprovider.FontProvider
import fontprovider.FontRequestData
import fontprovider.HandlerExecutor
import app.fonts.data.FontResIds
import storereaders.MetadataReader
import streams.ObservableSink
import streams.ObservableSourceAction
import transportruntime.EventContext
import transportruntime.TransportTarget

public class EventMetadataLoader(
    @JvmField val wrapped: Any,
    @JvmField val payload: Any
) :
    EventLogStore.RowMapper,
    ObservableSourceAction {

    public override fun apply(db: Any): Any {

        val first: EventLogStore = wrapped as EventLogStore
        val second: TransportTarget = payload as TransportTarget
        val third: SQLiteDatabase = db as SQLiteDatabase

        // Load events of the requested priority first, then fill the batch with the other priorities.
        val priority: Priority = second.getPriority();
        val out: ArrayList<EventRecord> =
            first.loadEvents(
                third,
                second,
                first.config.getLoadBatchSize()
            )

        for (other in Priority.values()) {
            if (other == priority) {
                continue;
            }
            // Each round asks only for the room left in the batch. With a batch size of 100 and 60
            // events already loaded, the next priority may add up to 40, and once the list reaches
            // the batch size the loop stops without querying the remaining priorities.
            val limit: Int = first.config.getLoadBatchSize() - out.size
            if (limit <= 0) {
                break;
            }
            out.addAll(
                first.loadEvents(
                    third,
                    second.withPriority(other),
                    limit
                )
            )
        }

        // Read the stored metadata of all loaded events, keyed by event id.
        val metadata: MutableMap<Long, MutableSet<EventLogStore.MetadataEntry>> = HashMap<Long, MutableSet<EventLogStore.MetadataEntry>>()
        // The selection is built as a literal id list, so ids 3, 7 and 9 give "event_id IN
        // (3,7,9)". Commas go between ids only, never after the last one.
        val query: StringBuilder = StringBuilder("event_id IN (")

        for (i in out.indices) {
            query.append((out.get(i) as EventRecord).getId())
            if (i < out.size - 1) {
                query.append(',')
            }
        }
        query.append(')')
        val cursor: Cursor = third.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            query.toString(),
            null,
            null,
            null,
            null
        )
        EventLogStore.tryWithCursor(cursor, MetadataReader(metadata))

        // Attach the metadata to each event that has some.
        val it: MutableListIterator<EventRecord> = out.listIterator()
        while (it.hasNext()) {
            val record: EventRecord = it.next()
            // Records without metadata stay as loaded, so the list keeps its order and size.
            if (!metadata.containsKey(record.getId())) {
                continue
            }
            val b: EventContext.Builder = record.getEvent().toBuilder()
            for (entry in metadata.getValue(record.getId())) {
                b.addMetadata(entry.key, entry.value)
            }
            val id: Long = record.getId()
            val destination: TransportTarget = record.getDestination()
            val eventContext: EventContext = b.build()
            // Setting through the list iterator replaces the record in place during iteration
            // without changing the list structure.
            it.set(
                EnrichedEvent(
                    id,
                    destination,
                    eventContext
                )
            )
        }

        return out
    }

    public override fun subscribe(emitter: ObservableSink) {
        val wrapped = wrapped as FontLoader
        val wrappedId = payload as FontItem

        var query: String = wrappedId.fontUri.removePrefix("gf://")
        val width: Float? = 1.0f
        val weight: Int? = 1
        val italic: Float? = 0.0f
        val bestEffort: Boolean? = true
        // Build the font provider query with weight, width, italic and best-effort options.
        if (weight != null || width != null || italic != null || bestEffort != null) {
            val builder = StringBuilder("name=")
            builder.append(query)
            if (weight != null) {
                builder.append("&weight=")
                builder.append(weight)
            }
            if (width != null) {
                builder.append("&width=")
                builder.append(width)
            }
            if (italic != null) {
                builder.append("&italic=")
                builder.append(italic)
            }
            if (bestEffort != null) {
                builder.append("&besteffort=true")
            }
            query = builder.toString()
        }

        val e = FontRequestData(query, FontResIds.com_google_android_gms_fonts_certs)
        val requestCallback = FontCallbackAdapter(wrappedId, emitter)
        try {
            val applicationContext = wrapped.context.applicationContext
            // Callbacks go through an executor that wraps the loader's handler, so they run on
            // that handler's thread.
            FontProvider.requestFont(
                applicationContext.applicationContext, e, 0,
                HandlerExecutor(wrapped.obtainHandler()), FontCallback(requestCallback)
            )
        } catch (ex: Exception) {
            // A failure while starting the request is sent as an Error item with onNext rather
            // than ending the stream, and the text keeps the exception message.
            emitter.onNext(
                FontDownloadResponse.Error(
                    wrappedId, FontDownloadError(
                        999,
                        "Can not download font from Google: ${ex.message}"
                    )
                )
            )
        }
    }
}
