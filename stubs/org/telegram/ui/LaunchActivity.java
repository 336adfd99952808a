// Stand-in for the Telegram client library (org.telegram.ui.LaunchActivity): the library's launch
// activity, which the app starts (e.g. after leaving a banned account) and hosts its screens in.
package org.telegram.ui;

import androidx.appcompat.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity {
}
