package ralrira.utilities.extensions

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] in the scope of the fragment's view: it is cancelled when the view is destroyed, so
 * collectors started here never touch a view that is gone. Call it once the view exists. It starts
 * when the view's lifecycle is created: a view dropped before that (a tab switched away from while its
 * screen is being made) never reports its end, so a block started earlier would outlive it.
 */
fun Fragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenCreated(block)

/** Like [launchInFragment], but the block waits while the view is below STARTED. */
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenStarted(block)

// The names the screens use for the same two helpers.
fun Fragment.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchInViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.launchWithFragment(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
fun Fragment.runInFragmentScope(block: suspend CoroutineScope.() -> Unit): Job = launchInFragment(block)
@JvmName("launchOnLifecycleOf")
fun launchOnLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job = fragment.launchInFragment(block)
fun Fragment.launchInLifecycle(onActiveState: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(onActiveState)
fun Fragment.launchOnStart(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)
fun Fragment.launchWhenReady(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)
fun Fragment.launchWhenStartedScope(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)

/**
 * Shows [message] at the bottom of the fragment's view, above [anchorView] when one is given, with
 * an optional start icon and action. The anchor and icon come under several names from the screens.
 */
fun Fragment.showSnackbar(
    message: String,
    duration: Int = Snackbar.LENGTH_LONG,
    anchorView: View? = null,
    anchor: View? = null,
    view: View? = null,
    actionView: View? = null,
    bottomHost: View? = null,
    @DrawableRes drawable: Int? = null,
    @DrawableRes icon: Int? = null,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes iconId: Int? = null,
    @DrawableRes snackbarIconRes: Int? = null,
    @StringRes actionText: Int? = null,
    listener: ((View) -> Unit)? = null,
): Snackbar {
    val snackbar = Snackbar.make(requireView(), message, duration)
    (anchorView ?: anchor ?: view ?: actionView ?: bottomHost)?.let { snackbar.anchorView = it }
    (drawable ?: icon ?: iconRes ?: iconId ?: snackbarIconRes)?.let { res ->
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        }
    }
    if (actionText != null) snackbar.setAction(actionText) { listener?.invoke(it) }
    snackbar.show()
    return snackbar
}

fun Fragment.showMessage(
    message: String,
    anchorView: View? = null,
    anchor: View? = null,
    bottomAnchor: View? = null,
): Snackbar = showSnackbar(message, anchorView = anchorView ?: anchor ?: bottomAnchor)

fun showMessage(fragment: Fragment, message: String): Snackbar = fragment.showSnackbar(message)

fun Fragment.showSnackbarMessage(message: String, anchorView: View? = null): Snackbar =
    showSnackbar(message, anchorView = anchorView)

fun Fragment.showFragmentMessage(message: String): Snackbar = showSnackbar(message)

/** Leaves this screen: used when it was opened for something it cannot show. */
fun Fragment.abort() {
    findNavController().navigateUp()
}

/**
 * The view model of type [viewModelClass] scoped to the nav graph [navGraphId], as
 * `navGraphViewModels` gives it to Kotlin screens, for Java screens.
 */
fun <VM : ViewModel> navGraphViewModelLazy(
    fragment: Fragment,
    @IdRes navGraphId: Int,
    viewModelClass: Class<VM>,
): Lazy<VM> {
    val backStackEntry by lazy { fragment.findNavController().getBackStackEntry(navGraphId) }
    return fragment.createViewModelLazy(
        viewModelClass.kotlin,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelProviderFactory },
    )
}
