/*
 * Enumerates the deep link types, each with a string in deepLinkTypeName. That string is usually
 * the lowercased constant name, but not always: LIGHT_FX maps to "fx". DeepLinkObject parcels the
 * constant name, so renaming a constant changes what gets written to a Parcel, while editing the
 * string does not.
 */
package com.elvalia.deeplinklib.model

/**
 * Constant order sets the ordinal values, so inserting a constant shifts the ordinals of all later
 * ones.
 */
enum class DeepLinkType(val deepLinkTypeName: String) {

    SEGMENTATION("segmentation"),

    DRIP("drip"),

    PORTRAIT("portrait"),

    COLLAGE("collage"),

    EDIT("edit"),

    FILTER("filter"),

    MIRROR("mirror"),

    SKETCH("sketch"),

    STICKER("sticker"),

    LIGHT_FX("fx"),

    CROP("crop"),

    CONTRAST("contrast"),

    MAGIC("magic"),

    PIP("pip"),

    DOUBLE_EXPOSURE("double_exposure"),

    SCRAP_BOOK("scrap_book"),

    COLLAGE_BLUR("collage_blur"),

    SQUARE("square"),

    TEXT("text"),

    FIT("fit"),

    TRANSFORM("transform"),

    POP_ART("pop_art"),

    POSTER("poster"),

    DUOTONE("duotone"),

    SUBSCRIPTION("subscription"),

    MAKE_UP("make_up"),

    FACE_CAMERA("face_camera"),

    CAMERA("camera"),

    TOONIFY("toonify"),

    BG_BLUR("bg_blur"),

    BG_MIXER("bg_mixer"),

    CROSS_PROMO("cross_promo"),

    COLOR_EFFECT("color_effect"),

    BG_ERASER("bg_eraser"),

    COLOR_SPLASH("color_splash"),

    COLOR_SESSION("color_session"),

    APP_SETTINGS("app_settings"),

    NATIVE_GALLERY("native_gallery"),

    CARTOON_LIB("cartoon_lib"),

    REMOVE_OBJECT("remove_object"),

    BODY_EDITOR("body_editor"),

    FACE_EDITOR("face_editor"),

    ENHANCEMENT("enhancement"),

    AI_AVATAR("ai_avatar"),

    AI_AVATAR_HISTORY("ai_avatar_history"),

    AI_TEMPLATE("ai_template"),

    HAIR_COLOR("hair_color"),

    /**
     * UNDEFINED is the only constant whose string is empty.
     */
    @Suppress("unused") UNDEFINED("")
}
