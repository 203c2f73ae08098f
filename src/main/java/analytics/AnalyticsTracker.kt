package analytics

/**
 * Billing's analytics hook. The billing code reports the pro state and products through the
 * event box itself, so nothing is tracked here yet.
 */
class AnalyticsTracker
