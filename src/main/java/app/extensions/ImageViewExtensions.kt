package app.extensions

import android.widget.ImageView
import org.telegram.tgnet.TLRPC
import org.telegram.ui.Components.AvatarDrawable
import org.telegram.ui.Components.BackupImageView
import ralrira.utilities.Metrics

// The Kotlin forms of the image helpers whose home is the Java class ImageViewKt (which Java
// callers use as statics), plus the chat form of the Telegram avatar helper.

fun ImageView.loadImage(url: String?) = ImageViewKt.loadImage(this, url)

fun ImageView.setPlaceholder(placeholderLetter: String, textColor: Int = 0) =
    ImageViewKt.setPlaceholder(this, placeholderLetter, textColor)

fun ImageView.loadImageWithPlaceholder(url: String?, placeholderLetter: String) =
    ImageViewKt.loadImageWithPlaceholder(this, url, placeholderLetter)

fun ImageView.setTint(color: Int) = ImageViewKt.setTint(this, color)

fun ImageView.tint(color: Int) = ImageViewKt.setTint(this, color)

fun BackupImageView.addItem(user: TLRPC.User?, palceholderSize: Int = Metrics.dpToPxInt(18), palceholderColor: Int = 0) =
    ImageViewKt.addItem(this, user, palceholderSize, palceholderColor)

fun BackupImageView.setUserPhoto(user: TLRPC.User?) = addItem(user)

/** The chat's photo, with its letter avatar until the photo loads. */
fun BackupImageView.addItem(chat: TLRPC.Chat?, palceholderSize: Int = Metrics.dpToPxInt(18)) {
    val avatarDrawable = AvatarDrawable()
    avatarDrawable.setTextSize(palceholderSize)
    avatarDrawable.setInfo(chat)
    setForUserOrChat(chat, avatarDrawable)
}

fun BackupImageView.loadChatPhoto(chat: TLRPC.Chat?) = addItem(chat)

@JvmName("addItemTo")
fun addItem(view: BackupImageView, chat: TLRPC.Chat?) = view.addItem(chat)
