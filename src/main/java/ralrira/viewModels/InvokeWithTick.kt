/*
 * Calls logoutLastAccountFor with tcount, skipping it when tcount is -1.
 */
package ralrira.viewModels

suspend fun MainViewModel.invokeWithTick(tcount: Int) {
    if (tcount != -1) {
        logoutLastAccountFor(tcount)
    }
}
