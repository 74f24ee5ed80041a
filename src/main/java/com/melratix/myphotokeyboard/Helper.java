/*
 * Holds static values used across the app: the toolbar typeface that both activities set on their
 * titles, and the strings used for sharing and store links.
 */
package com.melratix.myphotokeyboard;

import android.graphics.Typeface;

public class Helper {

    /**
     * Read by the activities' toolbar titles; while it is null, setTypeface falls back to the
     * default face.
     */
    public static Typeface txtface;
    public static String FontStylsh = "Vera.ttf";

    public static String app_name = "My Photo Keyboard";
    public static String account_string = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String package_name = "https://play.google.com/store/apps/details?id=com.melratix.myphotokeyboard";
    public static String share_string = "Hey! Check Out My Photo Keyboard is tool to customize your android keyboard with beautiful themes...!!!";
}
