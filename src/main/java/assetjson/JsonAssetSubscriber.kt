package assetjson

import app.data.resource.Resource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.InvalidJsonFileException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import java.io.IOException

/**
 * Emits the loading state, then the json asset parsed to the given type or the matching error.
 *
 * @property reader provides the assets and the json parser
 * @property jsonPath asset path of the json file
 * @property classType type the json is parsed to
 */
class JsonAssetSubscriber(private val reader: JsonAssetReader,
                          private val jsonPath: String,
                          private val classType: Class<*>)
    : ObservableOnSubscribe<Resource<Any>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<Any>>) {
        // Loading is always emitted first, so subscribers see it before any result or error.
        emitter.onNext(Resource(Status.LOADING, null, null))

        //is json?
        if (!jsonPath.endsWith(".json")) {
            emitter.onNext(Resource(Status.ERROR, null, InvalidJsonFileException(jsonPath)))
            emitter.onComplete()
            return
        }

        //read json from assets
        val jsonString: String? = try {
            readJson(jsonPath)
        } catch (error: IOException) {
            // A failed read is not rethrown; it becomes null and is reported below as
            // JsonReadException.
            error.printStackTrace()
            null
        }

        //json is available?
        if (jsonString.isNullOrEmpty()) {
            // Null means the read failed and empty means the file had no text, so each gets its
            // own error type.
            when {
                jsonString == null -> {
                    emitter.onNext(Resource(Status.ERROR, null, JsonReadException(jsonPath)))
                    emitter.onComplete()
                }

                jsonString.isEmpty() -> {
                    emitter.onNext(Resource(Status.ERROR, null, EmptyJsonException(jsonPath)))
                    emitter.onComplete()
                }
            }
        } else {
            //parse json to given type
            val result = readJsonToDto(jsonString)

            // A null parse result is reported as an incompatible type, never as a success with no
            // data.
            when (result) {
                null -> {
                    emitter.onNext(Resource(Status.ERROR, null, UncompatibleJsonTypeException()))
                    emitter.onComplete()
                }

                else -> {
                    emitter.onNext(Resource(Status.SUCCESS, result, null))
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Reads json file from given assets path.
     *
     * @param path asset path of the file
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun readJson(path: String): String? {
        val inputStream = reader.assets.open(path)
        val buffer = ByteArray(inputStream.available())

        inputStream.read(buffer)
        inputStream.close()

        // The buffer is sized by available(), so a zero-length asset gives an empty string, which
        // is reported as EmptyJsonException.
        return String(buffer, Charsets.UTF_8)
    }

    /**
     * Parses given json string to given DTO class.
     *
     * @param jsonString json text
     * @return parsed object, or null when it does not fit the type
     */
    private fun readJsonToDto(jsonString: String): Any? {
        return reader.gsonConverter.fromJson(classType, jsonString)
    }
}
