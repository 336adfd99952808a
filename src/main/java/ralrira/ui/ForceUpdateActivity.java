/*
 * Shows a blocking update screen built from a Parcelable UpdateInfo passed in the starting intent
 * under "update_info". It fills an optional image, the title, a formatted version line, a fixed
 * message and the change description, and applies fonts to each text view and both buttons. The
 * update button launches the download intent that UpdateInfo supplies, and the close button
 * finishes the activity. If the extra is missing, the activity finishes before it touches any
 * view.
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

public final class ForceUpdateActivity extends AppCompatActivity {

    /**
     * Starts the activity described by the UpdateInfo's intent without finishing this one, so
     * returning from the download shows this screen again.
     */
    private final void startUpdateDownload(UpdateInfo updateInfo, View view) {

        startActivity(updateInfo.getDownloadIntent());
    }

    /**
     * Finishing only removes this screen, so whatever sits below it in the task becomes visible
     * again.
     */
    private final void closeForceUpdate(View view) {

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        // The key must match the one the launching code uses, or this returns null.
        UpdateInfo updateInfo = getIntent().getParcelableExtra("update_info");
        // With no UpdateInfo there is nothing to show, so the activity closes. The return keeps
        // onCreate from calling getters on null.
        if (updateInfo == null) {
            finish();
            return;
        }
        String image = updateInfo.getImage();
        // The image is optional. When it is null, the image view keeps whatever its layout
        // defines.
        if (image != null) {
            View findViewById = findViewById(R.id.ivForceUpdateImage);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            ImageViewKt.loadImage((ImageView) findViewById, image);
        }
        TextView tvForceUpdateTitle = (TextView) findViewById(R.id.tvForceUpdateTitle);
        Intrinsics.checkNotNull(tvForceUpdateTitle);
        TextViewKt.setFont(tvForceUpdateTitle, R.font.font_medium);
        tvForceUpdateTitle.setText(updateInfo.getTitle());
        TextView tvForceUpdateVersion = (TextView) findViewById(R.id.tvForceUpdateVersion);
        // The version line comes from the R.string.version format, with versionName as its
        // argument.
        tvForceUpdateVersion.setText(getString(R.string.version, updateInfo.getVersionName()));
        Intrinsics.checkNotNull(tvForceUpdateVersion);
        TextViewKt.setFont(tvForceUpdateVersion, R.font.font_regular);
        TextView tvForceUpdateMessage = (TextView) findViewById(R.id.tvForceUpdateMessage);
        // This message is a fixed resource and is not read from UpdateInfo.
        tvForceUpdateMessage.setText(R.string.update_ralrira);
        Intrinsics.checkNotNull(tvForceUpdateMessage);
        TextViewKt.setFont(tvForceUpdateMessage, R.font.font_medium);
        TextView tvForceUpdateRecentChanges = (TextView) findViewById(R.id.tvForceUpdateRecentChanges);
        tvForceUpdateRecentChanges.setText(updateInfo.getDescription());
        Intrinsics.checkNotNull(tvForceUpdateRecentChanges);
        TextViewKt.setFont(tvForceUpdateRecentChanges, R.font.font_medium);
        Button btnUpdate = (Button) findViewById(R.id.btnUpdate);
        Intrinsics.checkNotNull(btnUpdate);
        TextViewKt.setFont(btnUpdate, R.font.font_medium);
        // The lambda captures updateInfo, which is safe to capture because it is never reassigned
        // after the null check.
        btnUpdate.setOnClickListener(view -> startUpdateDownload(updateInfo, view));
        Button closeButton = (Button) findViewById(R.id.btnClose);
        Intrinsics.checkNotNull(closeButton);
        TextViewKt.setFont(closeButton, R.font.font_medium);
        closeButton.setOnClickListener(view -> closeForceUpdate(view));
    }
}
