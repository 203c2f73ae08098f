package apptype

import com.elvalia.stickerlibdata.data.AppType

/**
 * The app types this app shows sticker data for; remote items listing none of them are dropped.
 */
object AppTypeHolder {
    val appTypes: List<AppType> = listOf(AppType.PHOTO)
}
