package app.extensions

import android.widget.ImageView
import org.telegram.tgnet.TLObject
import org.telegram.ui.Components.RoundedChatPhotoView
import ralrira.utilities.Metrics

// The Kotlin forms of the image helpers whose home is the Java class ImageViewKt (which Java
// callers use as statics), plus the other names of the Telegram avatar helper.

fun ImageView.loadImage(url: String?) = ImageViewKt.loadImage(this, url)

fun ImageView.setPlaceholder(placeholderLetter: String, textColor: Int = 0) =
    ImageViewKt.setPlaceholder(this, placeholderLetter, textColor)

fun ImageView.loadImageWithPlaceholder(url: String?, placeholderLetter: String) =
    ImageViewKt.loadImageWithPlaceholder(this, url, placeholderLetter)

fun ImageView.setTint(color: Int) = ImageViewKt.setTint(this, color)

fun ImageView.tint(color: Int) = ImageViewKt.setTint(this, color)

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = ImageViewKt.loadImage(imageView, url)

@JvmName("setTintOn")
fun setTint(imageView: ImageView, color: Int) = ImageViewKt.setTint(imageView, color)

fun RoundedChatPhotoView.addItem(user: TLObject?, palceholderSize: Int = Metrics.dpToPxInt(18), palceholderColor: Int = 0) =
    ImageViewKt.addItem(this, user, palceholderSize, palceholderColor)

fun RoundedChatPhotoView.setUserPhoto(user: TLObject?) = addItem(user)

@JvmName("addItemTo")
fun addItem(view: RoundedChatPhotoView, chat: TLObject?) = view.addItem(chat)
