/*
 * Lists share targets, each with a StringIds label, an optional Android package to target and a
 * short event name. Other keeps the interface default of a null packageName, which sets it apart
 * from the app-specific targets.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import resources.StringIds

sealed interface AiTemplateLibShareExternalApp {
    /**
     * Holds a StringIds id, not the display text itself.
     */
    val name: Int

    /**
     * Null means no specific app, and Other is the only target relying on this default.
     */
    val packageName: String? get() = null

    val eventName: String

    object Instagram : AiTemplateLibShareExternalApp {
        override val name: Int = StringIds.instagram

        override val packageName: String = "com.instagram.android"

        override val eventName: String = "insta"
    }

    object WhatsAppSuperAppShare : AiTemplateLibShareExternalApp {
        override val name: Int = StringIds.whatsapp

        override val packageName: String = "com.whatsapp"

        override val eventName: String = "wp"
    }

    object Facebook : AiTemplateLibShareExternalApp {
        override val name: Int = StringIds.facebook

        override val packageName: String = "com.facebook.katana"

        override val eventName: String = "fb"
    }

    object Other : AiTemplateLibShareExternalApp {
        override val name: Int = StringIds.imagesharelib_others

        override val eventName: String = "other"
    }
}
