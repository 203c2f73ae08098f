package remote

/**
 * The remote side of the magic style list (MagicDataRepository's second source). The list itself
 * is read from remote config by app.events.MagicItemsSource, which MagicDataLoader subscribes to.
 */
class MagicRemoteDataSource
