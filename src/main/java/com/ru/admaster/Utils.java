package com.ru.admaster;

/**
 * Values the ad helpers share: the screen width in pixels and the density, set by the home
 * screen, and whether an interstitial has loaded.
 */
public class Utils {
    public static int screenWidth;
    public static float density;
    public static boolean AdLoad;
}
