/*
 * Holds the process-wide SurveyLibDataSource and creates it on first use; later holders reuse it
 * and ignore their context. Callers keep a holder in instance.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import com.elvalia.surveylib.ui.data.SurveyLibDataSource

class SurveyDataSourceHolder(context: Context) {

    internal val dataSource: SurveyLibDataSource

    init {
        if (SurveyLibDataSource.instance == null) {
            SurveyLibDataSource.instance = SurveyLibDataSource(context)
        }
        dataSource = SurveyLibDataSource.instance!!
    }

    companion object {

        var instance: SurveyDataSourceHolder? = null
    }
}
