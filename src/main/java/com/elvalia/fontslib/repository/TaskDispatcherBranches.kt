// The fragment result branch of TaskDispatcher (fontslib/repository/TaskDispatcher.kt) that stays out
// of the build: no class declares NorbeVelFlow.handleFragmentResult (NorbeVelFlow.initialize registers
// its fragment result listeners inline, NorbeVelFlow.kt:58 and :120), and no caller registers a
// TaskDispatcher as a FragmentResultListener. This file is left out of the build.

// Imports these lines use:
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.superapplib.navigation.flow.NorbeVelFlow

// TaskDispatcher.kt, at the end of the class (with FragmentResultListener among its supertypes):
    /**
     * owner must be the AppCompatActivity and argument the NorbeVelFlow, in that order.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        NorbeVelFlow.handleFragmentResult(
            this.owner as AppCompatActivity, this.argument as NorbeVelFlow, requestKey, result
        )
    }
