/*
 * Shows the splash layout, then forwards to MainActivity, copying the incoming intent's data URI
 * so a deep link reaches it. It finishes right away so that Back does not return to the splash
 * screen.
 */
package ralrira.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        Intent i = new Intent(this, MainActivity.class).setData(getIntent().getData());
        Intrinsics.checkNotNullExpressionValue(i, "setData(...)");
        startActivity(i);

        finish();
    }
}
