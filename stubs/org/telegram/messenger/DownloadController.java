// Stand-in for the Telegram client library (org.telegram.messenger.DownloadController): the
// per-account auto-download presets the app switches off.
package org.telegram.messenger;

public class DownloadController {

    /**
     * Unlike the library's preset, this one has no per-type masks or size limits, so toString
     * gives only flags and bitrate.
     */
    public static class Preset {
        public boolean enabled = true;
        public boolean lessCallData;
        public boolean preloadVideo = true;
        public boolean preloadMusic = true;
        public long maxVideoBitrate;

        @Override
        public String toString() {
            return (enabled ? 1 : 0) + "_" + (lessCallData ? 1 : 0) + "_" + (preloadVideo ? 1 : 0)
                    + "_" + (preloadMusic ? 1 : 0) + "_" + maxVideoBitrate;
        }
    }

    private static final DownloadController[] Instance = new DownloadController[UserConfig.MAX_ACCOUNT_COUNT];

    public Preset mobilePreset = new Preset();
    public Preset wifiPreset = new Preset();
    public Preset roamingPreset = new Preset();

    private DownloadController() {
    }

    public static DownloadController getInstance(int num) {
        synchronized (DownloadController.class) {
            if (Instance[num] == null) {
                Instance[num] = new DownloadController();
            }
            return Instance[num];
        }
    }
}
