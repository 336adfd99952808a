// Stand-in for the Telegram client library (org.telegram.messenger.LocaleController): strings from
// the app's resources, the language the app applies, and country flags.
package org.telegram.messenger;

import java.util.Locale;

public class LocaleController {

    public static class LocaleInfo {
        public String name;
        public String nameEnglish;
        public String shortName;
        public String pathToFile;
        public String baseLangCode;
        public String pluralLangCode;
        public boolean isRtl;
        public boolean builtIn;
        public int serverIndex;
    }

    private static volatile LocaleController instance;

    public static LocaleController getInstance() {
        if (instance == null) {
            synchronized (LocaleController.class) {
                if (instance == null) {
                    instance = new LocaleController();
                }
            }
        }
        return instance;
    }

    /**
     * Only sets the default Locale and ignores the other three arguments; the library's method
     * also loads the language's strings and updates the configuration.
     */
    public void applyLanguage(LocaleInfo localeInfo, boolean override, boolean init, int currentAccount) {
        if (localeInfo == null) {
            return;
        }
        Locale.setDefault(new Locale(localeInfo.shortName));
    }

    public static String getString(int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    /** The flag emoji of a two-letter country code, or null for anything else. */
    public static String getLanguageFlag(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return null;
        }
        String code = countryCode.toUpperCase(Locale.US);
        char a = code.charAt(0);
        char b = code.charAt(1);
        if (a < 'A' || a > 'Z' || b < 'A' || b > 'Z') {
            return null;
        }
        int base = 0x1F1E6;
        return new String(Character.toChars(base + (a - 'A'))) + new String(Character.toChars(base + (b - 'A')));
    }
}
