package gram.members.android;

/** What the Android build generates for this app (this build has no Gradle step to write it). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "gram.members.android";
    public static final int VERSION_CODE = 31195;
    public static final String VERSION_NAME = "10.2.1";
}
