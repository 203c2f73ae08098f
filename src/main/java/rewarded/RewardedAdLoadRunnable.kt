package rewarded

/**
 * Posted to the rewarded manager's handler to load an ad when none is ready.
 */
internal class RewardedAdLoadRunnable(private val manager: RewardedManager) : Runnable {
    override fun run() {
        manager.load(manager.application)
    }
}
