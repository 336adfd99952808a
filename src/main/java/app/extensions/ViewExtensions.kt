package app.extensions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

// The Kotlin forms of the view helpers whose home is the Java classes TextViewKt, EditTextKt and
// ViewGroupKt2 (which Java callers use as statics): Kotlin callers use them as extension functions,
// some also as plain functions, and some under other names.

fun TextView.applyRelativeSizes(fullText: String, vararg fonts: Pair<String, Number>) =
    TextViewKt.applyRelativeSizes(this, fullText, *fonts)

@JvmName("applyRelativeSizesTo")
fun applyRelativeSizes(textView: TextView, fullText: String, vararg fonts: Pair<String, Number>) =
    TextViewKt.applyRelativeSizes(textView, fullText, *fonts)

fun TextView.removeUrlUnderlines() = TextViewKt.removeUrlUnderlines(this)

fun String.splitDigitsAndLetters(): Pair<String, String> = TextViewKt.splitDigitsAndLetters(this)

@JvmName("splitDigitsAndLettersOf")
fun splitDigitsAndLetters(text: String): Pair<String, String> = TextViewKt.splitDigitsAndLetters(text)

fun TextView.setTextColorRes(color: Int) = TextViewKt.setTextColorRes(this, color)

fun TextView.setTextColorAttr(color: Int) = TextViewKt.setTextColorRes(this, color)

/** [start] and [end] are the same sides as [left] and [right]: the helper swaps them in RTL. */
fun TextView.setCompoundDrawablesRes(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
    start: Int = left,
    end: Int = right,
) = TextViewKt.setCompoundDrawablesRes(this, start, top, end, bottom)

fun TextView.setCompoundDrawables(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
) = TextViewKt.setCompoundDrawables(this, left, top, right, bottom)

fun TextView.setDrawableTint(color: Int) = TextViewKt.setDrawableTint(this, color)

fun TextView.setFont(font: Int) = TextViewKt.setFont(this, font)

fun String.toPersianDigits(): String = TextViewKt.toPersianDigits(this)

@JvmName("toPersianDigitsOf")
fun toPersianDigits(text: String): String = TextViewKt.toPersianDigits(text)

fun TextView.convertToPersianDigits() = TextViewKt.convertToPersianDigits(this)

fun TextView.setTextSizeSp(size: Int) = TextViewKt.setTextSizeSp(this, size)

fun EditText.getTrimmedText(): String = EditTextKt.getTrimmedText(this)

fun ViewGroup.forEachTextView(action: (TextView) -> Unit) = ViewGroupKt2.forEachTextView(this, action)

fun ViewGroup.applyToTextViews(action: TextView.() -> Unit) = ViewGroupKt2.forEachTextView(this, action)

infix fun View.setOnClickAction(action: (View) -> Unit) = ViewGroupKt2.setOnClickAction(this, action)

fun View.onClick(action: (View) -> Unit) = ViewGroupKt2.setOnClickAction(this, action)

fun View.setOnClick(action: (View) -> Unit) = ViewGroupKt2.setOnClickAction(this, action)

fun View.setVisible(visible: Boolean) = ViewGroupKt2.setVisible(this, visible)

// Other names the screens use for the helpers of ContextExtensions.kt.

fun Context.getAnimDrawable(resId: Int) = getVectorDrawable(resId)

/** Opens the system share sheet with [text]. */
fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, null))
}

/** The number text without its leading sign: "-25" gives "25". */
fun stripSign(number: String): String = number.removePrefix("-").removePrefix("+")

// The plain-function and property forms some screens use for the same helpers.

@JvmName("setOnClickActionOn")
fun setOnClickAction(view: View, action: (View) -> Unit) = ViewGroupKt2.setOnClickAction(view, action)

@JvmName("setTextColorResOn")
fun setTextColorRes(textView: TextView, color: Int) = TextViewKt.setTextColorRes(textView, color)

@JvmName("setTextSizeSpOn")
fun setTextSizeSp(textView: TextView, size: Int) = TextViewKt.setTextSizeSp(textView, size)

@JvmName("convertToPersianDigitsOn")
fun convertToPersianDigits(textView: TextView) = TextViewKt.convertToPersianDigits(textView)

val String.toPersianDigits: String
    @JvmName("persianDigitsOf") get() = TextViewKt.toPersianDigits(this)

fun getThemeColor(context: Context, attrId: Int): Int = context.getThemeColor(attrId)

fun getVectorDrawable(context: Context, resId: Int) = context.getVectorDrawable(resId)

fun isDarkMode(context: Context) = context.isDarkMode()

val Context.isDarkMode: Boolean
    @JvmName("isDarkModeNow") get() = isDarkMode()

fun showToast(context: Context, messageResId: Int) = context.showToast(messageResId)

fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)

fun sendEmail(context: Context, body: String? = null, file: Uri? = null) = context.sendEmail(body, file)
