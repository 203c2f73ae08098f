/*
 * Holds the survey's question list and the event stream that SurveyFragment observes. On first
 * creation it loads the survey through SurveyRepository in viewModelScope, turns each question
 * into a QuestionFragmentData numbered by position, and stores the list with its source type in
 * the SavedStateHandle. After process recreation it takes both back from there instead of loading
 * again. Results come in through executeResult or nextQuestion, which post Completed, persist a
 * paywall selection map when there is one, then post ResultReady for the fragment to publish.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.surveylib.data.models.Skip
import com.elvalia.surveylib.data.repository.SurveyRepository
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.ui.multiple.SelectionStore
import kotlinx.coroutines.launch
import onboarding.analytics.OnboardingAnalytics
import survey.SurveyResult

class SurveyViewModel(
    private val appContext: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Filled asynchronously on a fresh load, so it can be empty until the coroutine finishes;
     * positions match each item's questionIndex.
     */
    val questions: ArrayList<QuestionFragmentData> = ArrayList()

    /**
     * "remote" or "locale" once loaded or restored, "unknown" before that.
     */
    var dataType: String = "unknown"
        private set

    /**
     * Public and mutable so the fragment can reset it to Dismissed after consuming a result.
     */
    val mutableState =
        MutableLiveData<SurveyEvent>(SurveyEvent.Dismissed())

    val state: LiveData<SurveyEvent> = mutableState

    init {
        val savedState = savedStateHandle.get<SurveySavedState?>("surveySavedStateKey")
        // A saved state with no questions counts as absent and falls through to a fresh load.
        if (savedState != null && savedState.questions.isNotEmpty()) {
            savedStateHandle["surveySavedStateKey"] = savedState
            this.dataType = savedState.dataType
            questions.clear()
            questions.addAll(savedState.questions)
        } else {
            viewModelScope.launch {
                val repository = SurveyRepository(appContext)
                val result = repository.getData()!!

                // Records which kind of source supplied the survey.
                this@SurveyViewModel.dataType = when (result) {
                    is SurveyResult.RemoteConfigResult -> "remote"
                    is SurveyResult.ResourceResult -> "locale"
                }

                // Every item gets the total, so five questions become indices 0 to 4, each with
                // questionCount 5.
                val questionCount: Int = result.response.questions.size
                val newQuestions: List<QuestionFragmentData> =
                    result.response.questions.mapIndexed { index, question ->
                        QuestionFragmentData(
                            questionIndex = index,
                            questionCount = questionCount,
                            question = question.question,
                            userPropKey = question.userPropKey,
                            multiple = question.multiple ?: false,
                            skip = question.skip ?: Skip.Default,
                            answers = if (question.randomize == true) question.answers.shuffled() else question.answers
                        )
                    }

                questions.addAll(newQuestions)

                // Written only after loading, so a recreation before this point loads again.
                val savedState = SurveySavedState(questions = questions, dataType = dataType)
                savedStateHandle["surveySavedStateKey"] = savedState
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, including while it is still
     * empty.
     */
    fun getQuestionTag(index: Int): String = questions[index].userPropKey

    fun executeResult(data: SurveyLibResultData) {
        viewModelScope.launch {
            // ResultReady is posted only after any selection has been sent, because setSurveySelectionData
            // suspends first.
            mutableState.value = SurveyEvent.Completed()
            if (data is SurveyLibResultData.Paywall) {
                // Only Paywall results with a non-null selection map are persisted; every other
                // result goes straight to ResultReady.
                data.selectionMap?.let { selectionMap ->
                    if (SurveyDataSourceHolder.instance == null) {
                        SurveyDataSourceHolder.instance = SurveyDataSourceHolder(appContext.applicationContext)
                    }
                    val dataStore = SurveyDataSourceHolder.instance!!
                    dataStore.dataSource.setSurveySelectionData(selectionMap)
                }
            }
            mutableState.value = SurveyEvent.ResultReady(data)
        }
    }

    /**
     * Finishes the survey from a multiple-choice question: the chosen answers (none when skipped)
     * are recorded under the question's key, then the collected answers go to the paywall.
     */
    fun nextQuestion(questionIndex: Int, selectedAnswers: List<Answer>) {
        // questionIndex must be a valid position in the loaded list.
        val question = questions[questionIndex]
        OnboardingAnalytics.logQuestionContinue(
            questionIndex + 1,
            selectedAnswers.takeIf { it.isNotEmpty() }?.joinToString(",") { it.userPropValue },
            selectedAnswers.takeIf { it.isNotEmpty() }?.joinToString(",") { SelectionStore.answerIndices[it].toString() },
            question.userPropKey,
            if (selectedAnswers.isEmpty()) "skip" else "buttonClick"
        )
        OnboardingAnalytics.logOnboardingComplete()
        // The result carries the answers gathered by OnboardingAnalytics, not only this question's
        // selection.
        executeResult(SurveyLibResultData.Paywall(OnboardingAnalytics.answers))
    }

    companion object {
        fun initializer(): ViewModelInitializer<SurveyViewModel> =
            ViewModelInitializer(SurveyViewModel::class.java) {
                // checkNotNull throws IllegalStateException when the extras lack the application;
                // SurveyFragment supplies it.
                val application = checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                SurveyViewModel(application.applicationContext, createSavedStateHandle())
            }
    }
}
