package com.elvalia.aitemplate.presenter.imageanalysis.data

/**
 * State of the analysis screen: idle, running, a result, or the error the dialog explains.
 */
sealed class AiTemplateLibImageAnalysisFragmentState {

    object InitialState : AiTemplateLibImageAnalysisFragmentState()

    object LoadingState : AiTemplateLibImageAnalysisFragmentState()

    data class Success(val resultData: AiTemplateResultData) : AiTemplateLibImageAnalysisFragmentState()

    sealed class Error : AiTemplateLibImageAnalysisFragmentState() {
        object DateTimeError : Error()
        object MultipleFaceFound : Error()
        object NoFaceFound : Error()
        object NoInternetError : Error()
        object Unknown : Error()
    }
}
