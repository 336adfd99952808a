package ralrira.viewModels

import android.os.CountDownTimer

/**
 * Timer that reloads the wallet address once it finishes.
 *
 * @param viewModel WalletViewModel to trigger refresh on timer completion
 */
class RefreshTimer(private val viewModel: WalletViewModel) :
    CountDownTimer(60000, 60000) {

    /**
     * Interval equals the total duration, so ticks carry nothing and are ignored.
     */
    override fun onTick(millisUntilFinished: Long) = Unit

    /**
     * The reload starts a new timer, giving a repeating 60-second cycle.
     */
    override fun onFinish() {
        viewModel.loadWalletAddress()
    }
}
