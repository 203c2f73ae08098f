package onboarding.analytics

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Onboarding ekranları analytics event'leri
 */
object OnboardingAnalytics {
    /**
     * Keyed by questionId, so a later answer to the same question replaces the earlier one. Lives
     * as long as the process and is never cleared here.
     */
    val answers = HashMap<String, String>()

    /**
     * Onboarding tamamlandı event'i
     */
    fun logOnboardingComplete() {
        // The completion event carries every collected answer, one parameter per questionId.
        val builder = AnalyticsEvent.Builder("qOnbComplete")
        for ((key, value) in answers) {
            builder.add(key to value)
        }
        AnalyticsEventBox.track(builder.build())
    }

    /**
     * Onboarding sorusu continue event'i
     *
     * @param questionIndex Sorunun index'i
     * @param answer Kullanıcının seçtiği cevap (nullable)
     * @param answerIndex Kullanıcının seçtiği cevabın index'i (nullable)
     * @param questionId Sorunun ID'si
     * @param continueType Continue type
     */
    fun logQuestionContinue(
        questionIndex: Int,
        answer: String?,
        answerIndex: String?,
        questionId: String,
        continueType: String
    ) {
        // A null answer is not stored or set as a user property, but the continue event below is
        // still tracked.
        answer?.let {
            answers[questionId] = answer
            AnalyticsEventBox.setUserProperties(mapOf(questionId to it))
        }
        val builder = AnalyticsEvent.Builder("qOnbContinue")
        builder.add("answer" to answer)
        builder.add("answerIndex" to answerIndex)
        builder.add("questionId" to questionId)
        builder.add("questionIndex" to questionIndex)
        builder.add("continueType" to continueType)
        AnalyticsEventBox.track(builder.build())
    }
}
