/*
 * Keeps a static index that setIndex sets; logEvent has an empty body.
 */
package sk.quarofen.colorsandgradientswp.session;

public class SessionValues {

    private static int index = 0;

    public static void setIndex(int number) { index = number; }

    public static void logEvent(int key, String text) { }
}
