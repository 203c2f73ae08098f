package parser

/**
 * Held by DeepLinkManager, which parses the link itself with android.net.Uri.
 */
class UriParser
