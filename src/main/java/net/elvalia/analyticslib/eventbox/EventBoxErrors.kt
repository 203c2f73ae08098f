package net.elvalia.analyticslib.eventbox

/**
 * The error for a library that reaches the event box before the app started it.
 */
object EventBoxErrors {
    fun throwNotInitialized(): Nothing =
        throw IllegalStateException("Did you forget to add the EventBox library to your Application onCreate()?")
}
