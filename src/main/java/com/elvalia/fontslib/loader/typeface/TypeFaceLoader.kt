/*
 * Bundles the typeface cache and download manager used by TypeFaceOnSubscribe.
 */
package com.elvalia.fontslib.loader.typeface

import app.fonts.FontDownloadManager

class TypeFaceLoader(

    val typefaceCache: TypeFaceCache,

    val downloaderFactory: FontDownloadManager
)
