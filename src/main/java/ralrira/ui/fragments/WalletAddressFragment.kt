/*
 * Shows a payment wallet address as text and as a QR code, lets the user copy or share it, and
 * tracks how much of a USDT price has been paid toward it. onViewCreated wires up the buttons,
 * then collects the view model's walletState. Each state shows either the content, a progress bar
 * or an error panel. On success it fills in address2, draws the QR and runs handleSeekbar, which
 * either shows paid progress or, once the balance reaches the price from the navigation arguments,
 * sends a fragment result and closes the screen. The binding exists only between onCreateView and
 * onDestroyView, and the refreshing flag ties swipe-to-refresh to the loading state.
 */
package ralrira.ui.fragments

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.ui.args.WalletAddressFragmentArgs
import com.google.android.material.button.MaterialButton
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.extensions.convertToPersianDigits
import app.extensions.copyToClipboard
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setFont
import app.extensions.setOnClickAction
import app.extensions.showToast
import gram.members.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.locale.truncateDecimals
import qr.QrBitmapEncoder
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchWithLifecycle
import ralrira.viewModels.WalletViewModel
import org.telegram.messenger.FileLog
import java.io.IOException
import java.util.HashMap
import ralrira.data.remote.ApiCallState
import gram.members.android.databinding.WalletAddressBinding

class WalletAddressFragment : Fragment(){
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * hierarchy after its view is gone.
     */
    private var binding: WalletAddressBinding? = null
    private val viewModel: WalletViewModel by viewModels()
    private val navArgs: WalletAddressFragmentArgs by navArgs()
    /**
     * The last QR drawn after a successful load; the share button does nothing while this is null,
     * before the first success or after encoding fails.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Set only by a swipe refresh and cleared by the first state that is not Loading, so only
     * refresh-started loads show the swipe spinner.
     */
    private var refreshing = false
    
    /**
     * Encodes the text as a 768x768 image with medium error correction and no quiet margin; any
     * exception is logged and gives null, which leaves the QR view empty and share inactive.
     */
    private fun generateQr(text: String): Bitmap? {
        return try {
            val hints = HashMap<EncodeHintType, Any?>()
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
            hints[EncodeHintType.MARGIN] = 0
            val qrBitmapEncoder = QrBitmapEncoder()
            val bitmap = qrBitmapEncoder.encode(text, 768, 768, hints, null)
            
            bitmap
            
        } catch (e: Exception) {
            FileLog.e(e)
            null
        }
    }
    
    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): WalletAddressBinding {
        return binding!!
    }
    
    /**
     * Converts the price navigation argument on every call; the payoff check, the remaining amount
     * and the percentage all derive from it.
     */
    fun getPriceUsdt(): Double {
        return navArgs.price.toDouble()
    }

    
    /**
     * Picks the icon and message from connectivity: offline shows the wifi-off icon and
     * internet_error, otherwise the server error pair; the retry button is shown in both cases.
     */
    private fun showError() {
        val disconnected = ConnectionUtil.isNetworkDisconnected()
        if (disconnected) {
            getBinding().evWallet.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_round_wifi_off_72
            )
            getBinding().evWallet.tvErrorTitle.setText(R.string.internet_error)
        } else if (!disconnected){
            getBinding().evWallet.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_server_error_72
            )
            getBinding().evWallet.tvErrorTitle.setText(R.string.server_error)
        }
        getBinding().evWallet.btnErrorAction.visibility = View.VISIBLE
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = WalletAddressBinding.inflate(inflater, container, false)
        return getBinding().root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        
    }
    
    private suspend fun handleSeekbar() {
        // first() reads one current balance rather than subscribing, so later balance changes are
        // only seen on the next success state.
        val balanceValue = viewModel.balanceFlow.first()
        // With nothing paid, the title shows 0, the full price is asked for and the bar is hidden.
        if (balanceValue == 0.0) {
            getBinding().tvSeekBarTitle.setText(requireContext().getString(R.string.x_usdt_paid, "0"))
            if (isPersianLocale()) getBinding().tvSeekBarTitle.convertToPersianDigits()
            getBinding().tvSeekBarSub.setText(
                requireContext().getString(
                    R.string.send_more,
                    getPriceUsdt().toString()
                )
            )
            getBinding().seekBar.isVisible = false
        } else if (balanceValue >= getPriceUsdt()) {
            // Balance at or above price, for example 50 paid of 50, reports true under this key to
            // whoever listens for it, then leaves the screen.
            setFragmentResult("USDT_PURCHASE_REQUEST_KEY", bundleOf("USDT_PURCHASE_BUNDLE_KEY" to true))
            findNavController().popBackStack()
        } else if (balanceValue != 0.0) {
            // Partial payment: the title shows the truncated balance.
            getBinding().tvSeekBarTitle.text = requireContext().getString(R.string.x_usdt_paid, truncateDecimals(balanceValue))
            if (isPersianLocale()) getBinding().tvSeekBarTitle.convertToPersianDigits()
            // Subtracts the same truncated value that is displayed, so for a price of 50 and a
            // shown 12.5 the text asks for 37.5.
            val amountRemaining = getPriceUsdt() - truncateDecimals(balanceValue)
                .toDouble()
            getBinding().tvSeekBarSub.text = requireContext().getString(
                R.string.send_more,
                formatNumber(amountRemaining,true)
            )
            getBinding().seekBar.isVisible = true
            // With a price of 50 and a balance of 12.5, percent is 25, so the loop sets progress 1
            // through 25 at 10 ms each, about a quarter second.
            val percent =
                ((balanceValue * 100) / getPriceUsdt())
            // Animates the progress up to the paid percentage.
            for (i in 0 until percent.toInt()) {
                // Uses i + 1 so the last step lands exactly on percent; the delay lets
                // collectLatest cancel the animation when a new state arrives.
                getBinding().seekBar.progress = i + 1
                delay(10)
            }
        }
    }
    
    /**
     * The flag is set before loading so the Loading state that follows keeps the swipe spinner
     * visible.
     */
    private fun onRefresh() {
        refreshing = true
        viewModel.loadWalletAddress()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        
        getBinding().toolbar.apply {
            setupWithNavController(findNavController())
            title = getString(R.string.usdt_trc20)
        }
        
        getBinding().bCopyWallet.apply {
            setIconResource(R.drawable.ic_copy_24)
            setCompoundDrawablePadding(Metrics.dp(12))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setDrawableTint(R.attr.colorPrimary)
            setOnClickAction {
                copyToClipboard(requireContext(), getBinding().tvAddressWallet.text.toString())
                showToast(requireContext(), R.string.copied)
            }
        }
        getBinding().bShareWallet.apply {
            setIconResource(R.drawable.ic_share_24)
            setCompoundDrawablePadding(Metrics.dp(12))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setDrawableTint(R.attr.colorPrimary)
            setOnClickAction{
                // Without a rendered QR there is nothing to share.
                val bitmap = qrBitmap ?: return@setOnClickAction
                // MediaStore date columns are in seconds, hence the division by 1000.
                val timestamp = System.currentTimeMillis() / 1000
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp)
                val resolver = requireContext().contentResolver
                // Creates a row in the shared images collection first, so its content URI can be
                // written to and handed to the share target.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                try {
                    // PNG is lossless, so the quality argument 0 is ignored by compress.
                    resolver.openOutputStream(uri!!).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream!!)
                    }
                } catch (e: IOException) {
                    FileLog.e(e)
                    // Removes the inserted row when writing fails, so no empty image entry
                    // remains.
                    resolver.delete(uri!!, null, null)
                    return@setOnClickAction
                }
                // The share carries both the QR image URI and the address as plain text.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, getBinding().tvAddressWallet.text.toString())
                }
                startActivity(shareIntent)
            }
        }
        
        // Retry does not set refreshing, so only the progress bar shows during the reload.
        getBinding().evWallet.btnErrorAction.setOnClickAction {
            viewModel.loadWalletAddress()
        }
        
        getBinding().seekBar.setOnClickAction {
            // Clicks on the seek bar are ignored.
        }
        // Disabled so the bar only displays progress and cannot be dragged.
        getBinding().seekBar.isEnabled = false
        launchWithLifecycle {
            // collectLatest cancels the block still running for the previous state, including a
            // progress animation still in its delay loop.
            viewModel.walletState.collectLatest { state ->
                
                val isSuccess = state is ApiCallState.Success
                val isLoading = state is ApiCallState.Loading
                val isFailed = state is ApiCallState.Failed
                
                getBinding().bCopyWallet.isVisible = isSuccess
                getBinding().bShareWallet.isVisible = isSuccess
                getBinding().tvExpWallet.isVisible = isSuccess
                getBinding().tvAddressWallet.isVisible = isSuccess
                getBinding().ivQrWallet.isVisible = isSuccess
                getBinding().seekBarWallet.isVisible = isSuccess
                getBinding().tvWalletPrice.isVisible = isSuccess
                getBinding().pbWallet.isVisible = isLoading
                getBinding().evWallet.isVisible = isFailed
                
                // Any state other than a refresh-started Loading ends the refresh and hides the
                // spinner.
                if (refreshing && isLoading) {
                    getBinding().swipeRefresh.isRefreshing = true
                } else {
                    refreshing = false
                    getBinding().swipeRefresh.isRefreshing = false
                }
                
                // The QR is rebuilt from address2 on every success, and the bitmap kept for
                // sharing is replaced.
                if (isSuccess) {
                    getBinding().tvAddressWallet.text = viewModel.address2
                    qrBitmap = generateQr(viewModel.address2)
                    getBinding().ivQrWallet.setImageBitmap(qrBitmap)
                    
                    handleSeekbar()
                    
                } else if (isFailed) {
                    showError()
                }
            }
        }
        // The address and price text are set once here; the collector later updates the address
        // but never the price line.
        getBinding().tvAddressWallet.text = viewModel.address2
        getBinding().tvWalletPrice.text = requireContext().getString(R.string.x_usdt, formatNumber(getPriceUsdt()))
        getBinding().tvAddressWallet.setOnClickAction {
            copyToClipboard(requireContext(), getBinding().tvAddressWallet.text.toString())
            showToast(requireContext(), R.string.copied)
        }
        getBinding().tvAddressWallet.setFont(R.font.font_regular)
        getBinding().tvExpWallet.setFont(R.font.font_regular)
        getBinding().tvWalletPrice.setFont(R.font.font_regular)
        getBinding().tvSeekBarTitle.setFont(R.font.font_medium)
        getBinding().tvSeekBarSub.setFont(R.font.font_medium)
        getBinding().bCopyWallet.setFont(R.font.font_medium)
        getBinding().bShareWallet.setFont(R.font.font_medium)
        // The explanation text follows the locale's reading direction, right-to-left for Persian.
        getBinding().tvExpWallet.textDirection = if (isPersianLocale()) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        
        // Swipe refresh reloads through onRefresh so the spinner stays tied to that load.
        getBinding().swipeRefresh.setOnRefreshListener { onRefresh() }
    }

    
}
