/*
 * Lists the deep link URIs the app can receive. Each one starts with the prefix parseDeepLink
 * accepts, so its last path segment selects the DeepLinkType and its query string becomes the
 * parameter map.
 */
package com.elvalia.deeplinklib

enum class DeepLinks(val uri: String) {

    /**
     * These three share one path segment, so they resolve to the same type and differ only by the
     * tab parameter. MOTION adds hasMotion as a second parameter, and both values are kept as
     * strings.
     */
    SPIRAL("https://deeplinks.example/segmentation?tab=spiral"),
    BACKGROUND("https://deeplinks.example/segmentation?tab=background"),
    MOTION("https://deeplinks.example/segmentation?tab=motion&hasMotion=true"),
    /**
     * Entries with no query string yield an empty parameter map.
     */
    DRIP("https://deeplinks.example/drip"),
    LIGHT_FX("https://deeplinks.example/fx"),
    FILTER("https://deeplinks.example/filter"),
    PORTRAIT("https://deeplinks.example/portrait"),
    COLLAGE("https://deeplinks.example/collage"),
    EDIT("https://deeplinks.example/edit"),
    MIRROR("https://deeplinks.example/mirror"),
    SKETCH("https://deeplinks.example/sketch"),
    STICKER("https://deeplinks.example/sticker"),
    TEXT("https://deeplinks.example/text"),
    CROP("https://deeplinks.example/crop"),
    CONTRAST("https://deeplinks.example/contrast"),
    MAGIC("https://deeplinks.example/magic"),
    PIP("https://deeplinks.example/pip"),
    DOUBLE_EXPOSURE("https://deeplinks.example/double_exposure"),
    SCRAP_BOOK("https://deeplinks.example/scrap_book"),
    COLLAGE_BLUR("https://deeplinks.example/collage_blur"),
    SQUARE("https://deeplinks.example/square"),
    FIT("https://deeplinks.example/fit"),
    TRANSFORM("https://deeplinks.example/transform"),
    POP_ART("https://deeplinks.example/pop_art"),
    POSTER("https://deeplinks.example/poster"),
    DUOTONE("https://deeplinks.example/duotone"),
    SUBSCRIPTION("https://deeplinks.example/subscription"),
    MAKE_UP("https://deeplinks.example/make_up"),
    FACE_CAMERA("https://deeplinks.example/face_camera"),
    CAMERA("https://deeplinks.example/camera"),
    TOONIFY("https://deeplinks.example/toonify"),
    BG_BLUR("https://deeplinks.example/bg_blur"),
    BG_MIXER("https://deeplinks.example/bg_mixer"),
    CROSS_PROMO("https://deeplinks.example/cross_promo"),
    COLOR_EFFECT("https://deeplinks.example/color_effect"),
    BG_ERASER("https://deeplinks.example/bg_eraser"),
    COLOR_SPLASH("https://deeplinks.example/color_splash"),
    COLOR_SESSION("https://deeplinks.example/color_session"),
    APP_SETTINGS("https://deeplinks.example/app_settings"),
    NATIVE_GALLERY("https://deeplinks.example/native_gallery"),
    /**
     * The four cartoon entries share one path segment, so after parsing only the type parameter
     * tells them apart.
     */
    CARTOON_DEFAULT("https://deeplinks.example/cartoon_lib?type=default"),
    CARTOON_CARICATURE("https://deeplinks.example/cartoon_lib?type=caricature"),
    CARTOON_ANIMAL("https://deeplinks.example/cartoon_lib?type=animal"),
    CARTOON_PROFILE_PIC("https://deeplinks.example/cartoon_lib?type=profile_pic"),
    REMOVE_OBJECT("https://deeplinks.example/remove_object"),
    BODY_EDITOR("https://deeplinks.example/body_editor"),
    FACE_EDITOR("https://deeplinks.example/face_editor"),
    ENHANCEMENT("https://deeplinks.example/enhancement"),
    AI_AVATAR("https://deeplinks.example/ai_avatar"),
    AI_AVATAR_HISTORY("https://deeplinks.example/ai_avatar_history"),
    AI_TEMPLATE("https://deeplinks.example/ai_template"),
    /**
     * A new entry needs a DeepLinkType whose name equals its last path segment, or parsing yields
     * UNDEFINED.
     */
    HAIR_COLOR("https://deeplinks.example/hair_color")
}
