package preview

/**
 * What a preview mapping hands on; the callers only cast their callback's result to it.
 */
interface PreviewResult
