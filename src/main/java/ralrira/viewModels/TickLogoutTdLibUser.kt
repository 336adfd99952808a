/*
 * Returns at once for -1; otherwise logs out the TdLib user for tcount.
 */
package ralrira.viewModels

suspend fun MainViewModel.tickLogoutTdLibUser(tcount: Int) {
    if (tcount == -1) {
        return
    }
    logoutTdLibUserFor(tcount)
}
