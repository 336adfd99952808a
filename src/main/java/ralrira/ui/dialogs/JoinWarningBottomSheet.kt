/*
 * Shows a bottom sheet warning about join attempts, with the view model's maximum attempt count in
 * its message and a single button that closes it.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.setOnClickAction
import gram.members.android.R
import app.ui.views.JoinWarningView as JoinWarningLayout
import androidx.fragment.app.viewModels
import ralrira.ui.dialogs.BaseBottomSheet
import viewmodel.JoinWarningViewModel

class JoinWarningBottomSheet : BaseBottomSheet() {

    private val viewModelDelegate by viewModels<JoinWarningViewModel>()
    /**
     * The cast is valid only while the view built in onCreateView exists, so read it from
     * onViewCreated onward.
     */
    private val layout: JoinWarningLayout
        get() = view as JoinWarningLayout
    private val viewModel: JoinWarningViewModel
        get() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = JoinWarningLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.tvMessage.text = getString(R.string.join_warning, viewModel.getMaxAttempts())
        layout.button.setOnClickAction { dismiss() }
    }

}
