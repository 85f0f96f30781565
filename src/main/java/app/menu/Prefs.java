/*
 * Holds one global mutable string in a static field; it is null until some code assigns it.
 */
package app.menu;

public class Prefs {
    public static String name;
}
