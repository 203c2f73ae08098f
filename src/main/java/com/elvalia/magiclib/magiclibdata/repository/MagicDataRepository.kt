/*
 * Holds the asset parser holder and remote source; MagicDataLoader reads magicLocalDataSource for
 * its asset fallback.
 */
package com.elvalia.magiclib.magiclibdata.repository

import app.magic.parser.MagicAssetParserHolder
import remote.MagicRemoteDataSource

class MagicDataRepository(
    val magicLocalDataSource: MagicAssetParserHolder,
    val magicRemoteDataSource: MagicRemoteDataSource) {


}
