package app.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

import org.telegram.tgnet.m0_2;
import org.telegram.ui.Components.d9_2;
import org.telegram.ui.Components.p8_2;

public abstract class ImageViewKt {
    private static final Handler mainHandler = new Handler();

    /**
     * Glide.with(imageView) ties the request to the view's lifecycle; a newer load into the same
     * view replaces it.
     */
    public static final void loadImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        u3.a_2 requestOptions = new u3.a_2.a_3().b(true).a();
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(url).h(d3.a_2.a))
                .L0(l3.c_2.h(requestOptions)).i()).into(imageView);
    }

    public static final void setPlaceholder(ImageView imageView, String placeholderLetter, int textColor) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(placeholderLetter, "placeholderLetter");
        int foregroundColor = w2.a_2.d.b();
        // textColor 0 selects the theme foreground color, so a literal 0 color cannot be
        // requested.
        imageView.setImageDrawable(v2.a_2.a().a(placeholderLetter, textColor == 0 ? foregroundColor : textColor));
    }

    public static void setPlaceholder$default(ImageView imageView, String str, int i, int i2, Object obj) {
        // Mask bit 2 means textColor was omitted; 0 then selects the foreground color.
        if ((i2 & 2) != 0) {
            i = 0;
        }
        setPlaceholder(imageView, str, i);
    }

    public static final void loadImageWithPlaceholder(ImageView imageView, String url, String placeholderLetter) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(placeholderLetter, "placeholderLetter");
        int foregroundColor = w2.a_2.d.b();
        // The placeholder drawable is always drawn in the foreground color, with no color
        // override.
        v2.a_2 drawable = v2.a_2.a().a(placeholderLetter, foregroundColor);
        u3.a_2 requestOptions = new u3.a_2.a_3().b(true).a();
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView)
                .load(url).d()).Z(drawable)).h(d3.a_2.a)).L0(l3.c_2.h(requestOptions)).i()).into(imageView);
    }

    public static final void addItem(d9_2 roundedChatPhotoView, m0_2 user, int palceholderSize, int palceholderColor) {
        Intrinsics.checkNotNullParameter(roundedChatPhotoView, "<this>");
        p8_2 imageLocation = new p8_2();
        imageLocation.H(palceholderSize);
        imageLocation.A(user);
        roundedChatPhotoView.j(user, imageLocation, palceholderColor);
    }

    public static void addItem$default(d9_2 roundedChatPhotoView, m0_2 user, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            // An omitted size defaults to 18 dp converted to pixels, and an omitted color to 0.
            i = Metrics.instance.dpToPxInt(18);
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        addItem(roundedChatPhotoView, user, i, i2);
    }

    public static final void setTint(ImageView imageView, int color) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // color goes through ContextExtensions.getThemeColor first; the tint is one color for
        // every view state.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextExtensions.getThemeColor(context, color)));
    }
}
