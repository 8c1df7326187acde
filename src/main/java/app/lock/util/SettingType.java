/*
 * Kinds of settings rows; each constant's position is its ordinal(), so reordering or inserting
 * entries changes any ordinal-based switch.
 */
package app.lock.util;

public enum SettingType {
    HEADER1,
    HEADER2,
    HEADER3,
    SHORTCUT,
    SHOWNOTIFICATION,
    ACCESSIBILITY,
    NUMBERTAPS,
    APPLEVELLOCK,
    SMARTBATTERY,
    RESTARTONBOOT,
    LOCKONLYHOME,
    SETTINGS,
    RATEUS,
    UNINSTALL,
    FEEDBACK,
    SHARE,
    ONLYLOCK,
    SCREENON,
    SHAKE_LOCK,
    BETA_ACCESS,
    SHAKE_UN_LOCK,
}
