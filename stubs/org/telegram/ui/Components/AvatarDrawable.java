// Stand-in for the Telegram client library (org.telegram.ui.Components.AvatarDrawable): the letter
// avatar of a user or chat, a filled circle in a colour picked from the id with the first letter
// of the name.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class AvatarDrawable extends Drawable {
    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";

    public AvatarDrawable() {
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(COLORS[0]);
    }

    public AvatarDrawable(TLRPC.User user) {
        this();
        setInfo(user);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setInfo(TLObject object) {
        if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            setInfo(user.id, user.first_name);
        } else if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            setInfo(chat.id, chat.title);
        }
    }

    public void setInfo(TLRPC.User user) {
        setInfo((TLObject) user);
    }

    public void setInfo(TLRPC.Chat chat) {
        setInfo((TLObject) chat);
    }

    private void setInfo(long id, String name) {
        backgroundPaint.setColor(COLORS[(int) (Math.abs(id) % COLORS.length)]);
        letter = name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.centerX(), b.centerY(), r, backgroundPaint);
        if (!letter.isEmpty()) {
            if (textPaint.getTextSize() <= 0) {
                textPaint.setTextSize(r);
            }
            float y = b.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(letter, b.centerX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
