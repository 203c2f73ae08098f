package deeplink

/**
 * Tools default provider
 */
class ToolsDefaultsProvider(val toolsDefaults: DeepLinkDefaults)
