package viewmodel

import androidx.lifecycle.ViewModel

/** The join warning sheet: how many channels one Telegram account may be in. */
class JoinWarningViewModel : ViewModel() {
    /** Telegram refuses further joins past this many channels (CHANNELS_TOO_MUCH). */
    fun getMaxAttempts(): Int = MAX_CHANNELS

    companion object {
        const val MAX_CHANNELS = 500
    }
}
