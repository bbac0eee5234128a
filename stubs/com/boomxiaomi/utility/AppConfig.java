// Stand-in for the channel SDK's settings: NAME is read from the system property boomxiaomi.NAME.
package com.boomxiaomi.utility;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The value of the system property boomxiaomi.NAME, or "" when it is unset. */
    public String getConfigValue(String name) {
        return System.getProperty("boomxiaomi." + name, "");
    }
}
