/*
 * A suspend function object, taking a CoroutineScope, that asks the fragment's view model for
 * channels, passing true.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.CoroutineScope

class ChannelsLoader(private val fragment: JoinFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.getChannels(true)
    }
}
