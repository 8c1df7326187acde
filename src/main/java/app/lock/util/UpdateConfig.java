/*
 * Holds update settings as static fields shared across the whole process, starting as empty
 * strings, an empty map and false, so readers see those defaults until a caller assigns values.
 */
package app.lock.util;

import java.util.HashMap;

/**
 * Remote update settings for the current run. SplashActivity fills the local values, and
 * ConfigSnapshotListener fills the remote ones and compares the versions.
 */
public final class UpdateConfig {
    public static String message = "";
    public static String buttonTitle = "";
    public static String currentAppVersion = "";
    public static String navigationLink = "";
    public static String optionalVersion = "";
    public static String mandatoryVersion = "";
    public static HashMap<String, String> pendingPromise = new HashMap<>();
    public static boolean isMandatoryUpdate;
}
