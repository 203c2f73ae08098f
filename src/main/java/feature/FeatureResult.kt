package feature

/**
 * Result of a feature check, passed on to the next step of the check's task.
 */
class FeatureResult
