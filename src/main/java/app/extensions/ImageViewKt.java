/*
 * Extension helpers for image views built on Glide, TextDrawable letter avatars and theme tinting.
 * Glide loads always use DiskCacheStrategy.ALL and a cross-fade transition. Letter drawables fall
 * back to a random ColorGenerator.MATERIAL colour when the colour argument is 0, so the same
 * letter can get a different colour on each call. The $default methods implement Kotlin default
 * arguments: set bits in the mask mark omitted parameters, which are filled in before delegating
 * to the full method.
 */
package app.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.RoundedChatPhotoView;

public abstract class ImageViewKt {
    private static final Handler mainHandler = new Handler();

    /**
     * Loads the url into the view through Glide, caching both the source data and the transformed
     * result on disk.
     */
    public static final void loadImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(url).diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions)).dontAnimate()).into(imageView);
    }

    /**
     * Draws the letter on a round drawable. The int goes to buildRound as the drawable's colour,
     * and 0 means a random palette colour instead.
     */
    public static final void setPlaceholder(ImageView imageView, String placeholderLetter, int textColor) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(placeholderLetter, "placeholderLetter");
        // The random colour is drawn on every call, even when the caller supplied a colour.
        int foregroundColor = ColorGenerator.MATERIAL.getRandomColor();
        imageView.setImageDrawable(TextDrawable.builder().buildRound(placeholderLetter, textColor == 0 ? foregroundColor : textColor));
    }

    public static void setPlaceholder$default(ImageView imageView, String str, int i, int i2, Object obj) {
        // Mask bit 2 marks the colour as omitted, which sets it to 0 and so selects a random
        // colour.
        if ((i2 & 2) != 0) {
            i = 0;
        }
        setPlaceholder(imageView, str, i);
    }

    /**
     * Glide circle-crops the loaded image and shows a random-colour letter drawable while the url
     * is still loading.
     */
    public static final void loadImageWithPlaceholder(ImageView imageView, String url, String placeholderLetter) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(placeholderLetter, "placeholderLetter");
        int foregroundColor = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable = TextDrawable.builder().buildRound(placeholderLetter, foregroundColor);
        DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView)
                .load(url).circleCrop()).placeholder(drawable)).diskCacheStrategy(DiskCacheStrategy.ALL)).transition(DrawableTransitionOptions.withCrossFade(requestOptions)).dontAnimate()).into(imageView);
    }

    /**
     * Shows the Telegram user's or chat's letter avatar: the first letter of the name or title on
     * a round background, the letter palceholderSize pixels high; a palceholderColor of 0 takes a
     * colour from the palette.
     */
    public static final void addItem(RoundedChatPhotoView roundedChatPhotoView, TLObject user, int palceholderSize, int palceholderColor) {
        Intrinsics.checkNotNullParameter(roundedChatPhotoView, "<this>");
        // A User supplies first_name and a Chat supplies title. Any other TLObject, or null, fails
        // both instanceof tests, leaving the name null and the letter empty.
        String name = user instanceof TLRPC.User ? ((TLRPC.User) user).first_name
                : user instanceof TLRPC.Chat ? ((TLRPC.Chat) user).title : null;
        // Takes the first char and upper-cases it with the default locale; for example, the name
        // "maria" gives "M".
        String letter = name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        TextDrawable imageLocation = TextDrawable.builder().beginConfig().fontSize(palceholderSize).endConfig()
                .buildRound(letter, palceholderColor == 0 ? ColorGenerator.MATERIAL.getRandomColor() : palceholderColor);
        roundedChatPhotoView.setImageDrawable(imageLocation);
    }

    public static void addItem$default(RoundedChatPhotoView roundedChatPhotoView, TLObject user, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            // Mask bit 2 means the size was omitted, so it becomes 18 dp converted to pixels
            // through Metrics.
            i = Metrics.instance.dpToPxInt(18);
        }
        if ((i3 & 4) != 0) {
            // Mask bit 4 means the colour was omitted, so it becomes 0, which later selects a
            // random palette colour.
            i2 = 0;
        }
        addItem(roundedChatPhotoView, user, i, i2);
    }

    /** The form Java callers use: Kotlin's default-argument call, mask bits marking omitted arguments. */
    public static void addItem(RoundedChatPhotoView roundedChatPhotoView, TLObject user, int i, int i2, int i3, Object obj) {
        addItem$default(roundedChatPhotoView, user, i, i2, i3, obj);
    }

    /**
     * Passes the int through ContextExtensions.getThemeColor with the view's context, then applies
     * the result as a single-state image tint list.
     */
    public static final void setTint(ImageView imageView, int color) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextExtensions.getThemeColor(context, color)));
    }
}
