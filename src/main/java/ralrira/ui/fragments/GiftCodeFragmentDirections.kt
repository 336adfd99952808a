package ralrira.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import gram.members.android.R

/** GiftCodeFragment's success sheet (actionGiftCodeSuccessfulBottomSheet). */
object GiftCodeFragmentDirections {
    fun toGiftCodeSuccessfulBottomSheet(
        title: String,
        exp: String,
        shouldAnimate: Boolean,
        testToBold: String = "",
    ): NavDirections = ActionGiftCodeSuccessfulBottomSheet(title, exp, shouldAnimate, testToBold)

    private data class ActionGiftCodeSuccessfulBottomSheet(
        val title: String,
        val exp: String,
        val shouldAnimate: Boolean,
        val testToBold: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionGiftCodeSuccessfulBottomSheet

        override fun getArguments(): Bundle = Bundle().apply {
            putString("title", title)
            putString("exp", exp)
            putBoolean("shouldAnimate", shouldAnimate)
            putString("testToBold", testToBold)
        }
    }
}
