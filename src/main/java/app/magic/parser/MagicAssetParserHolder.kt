/*
 * Wraps one MagicAssetJsonParser so it can be handed on as a single object.
 */
package app.magic.parser

class MagicAssetParserHolder(val magicAssetJsonParser: MagicAssetJsonParser)
