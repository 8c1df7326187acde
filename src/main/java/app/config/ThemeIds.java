/*
 * Exposes one shared static int array holding a single constant.
 */
package app.config;

public final class ThemeIds {
    public static final int[] ids = {2130903266};
}
