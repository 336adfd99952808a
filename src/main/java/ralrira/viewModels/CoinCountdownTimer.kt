/*
 * Counts down and, on each tick, sends the remaining time, formatted as hours, minutes and
 * seconds, into the model's orderText channel. When the countdown ends, it calls the model's
 * onCountdownFinished.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class CoinCountdownTimer(timeLeft : Long , step : Long,
                         private val model: PurchaseCoinViewModel,
                         coinViewModel :PurchaseCoinViewModel
):CountDownTimer(timeLeft,step) {
    override fun onTick(millisUntilFinished: Long) {
        // Minutes and seconds are the totals minus the whole hours or minutes already counted, so
        // 3,725,000 ms gives 01 : 02 : 05. Hours have no cap.
        val hms = String
            .format(
                "\u200E%02d : %02d : %02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                    .toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        )
                    ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                    .toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        )
                    )
            )
        model.viewModelScope.launch { model.orderText.send(hms) }

    }

    override fun onFinish() {
        model.onCountdownFinished()
    }

}
