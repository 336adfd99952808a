/*
 * Shows a server-error screen from the same "update_info" Parcelable UpdateInfo extra used by the
 * update screen. It reuses that object's optional image, title and description, applies fonts to
 * both text views, and wires a single exit button that finishes the activity. A missing extra
 * closes the screen immediately.
 */
package ralrira.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import team.pnx.updatehandler.models.UpdateInfo;

public final class ServerErrorActivity extends AppCompatActivity {

    private final void closeServerError(View view) {

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error);
        UpdateInfo updateInfo = getIntent().getParcelableExtra("update_info");
        // Without the extra no content can be shown, so the activity finishes and returns before
        // any view lookup.
        if (updateInfo == null) {
            finish();
            return;
        }
        String image = updateInfo.getImage();
        // The image is optional. A null value leaves the layout's default image in place.
        if (image != null) {
            View findViewById = findViewById(R.id.ivServerError);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            ImageViewKt.loadImage((ImageView) findViewById, image);
        }
        TextView tvServerErrorTitle = (TextView) findViewById(R.id.tvServerErrroTitle);
        Intrinsics.checkNotNull(tvServerErrorTitle);
        TextViewKt.setFont(tvServerErrorTitle, R.font.font_medium);
        tvServerErrorTitle.setText(updateInfo.getTitle());
        TextView tvServerErrorMessage = (TextView) findViewById(R.id.tvServerErrorMessage);
        Intrinsics.checkNotNull(tvServerErrorMessage);
        TextViewKt.setFont(tvServerErrorMessage, R.font.font_regular);
        // The description field serves as the error message body here.
        tvServerErrorMessage.setText(updateInfo.getDescription());
        ((Button) findViewById(R.id.btnServerErrorExit)).setOnClickListener(view -> closeServerError(view));
    }
}
