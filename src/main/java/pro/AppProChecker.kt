package pro

import android.content.Context
import app.flowstate.StateHolder
import appconfig.AnalyticsConfig
import appprodata.AppProDataManager
import kotlinx.coroutines.flow.StateFlow

/**
 * Answers whether the user has pro. The answer is the pro state that the billing code
 * (PayBoxImpl) stores in [instance] after each subscription sync; before any sync it is the last
 * stored state, and false when none was stored.
 */
object AppProChecker {

    var instance: AppProDataManager? = null

    /**
     * The app's config, set by the application before any library initialises.
     */
    lateinit var appConfig: AnalyticsConfig

    /**
     * Set by the app check library; its loading flag tells whether the user is a reviewer.
     */
    var stateHolder: StateHolder? = null

    fun isAppProAsFlow(context: Context): StateFlow<Boolean> {
        return getDataManager(context).appProState
    }

    fun isAppPro(context: Context): Boolean {
        return getDataManager(context).appProState.value
    }

    /**
     * Without a context nothing can be read before the billing code created [instance]; then the
     * user counts as not pro.
     */
    fun isAppPro(): Boolean {
        return instance?.appProState?.value == true
    }

    fun isReviewerMode(): Boolean {
        return stateHolder?.loading?.value == true
    }

    private fun getDataManager(context: Context): AppProDataManager {
        synchronized(this) {
            return instance ?: AppProDataManager(context.applicationContext).also { instance = it }
        }
    }
}
