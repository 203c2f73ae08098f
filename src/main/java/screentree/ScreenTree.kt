package screentree

import com.elvalia.stickerlibdata.data.AppType

/**
 * Which app types this build's screens belong to, set by the Application at start.
 */
object ScreenTree {
    var configuration: Configuration? = null

    class Configuration(val appTypes: ArrayList<AppType>)
}
