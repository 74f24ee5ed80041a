/*
 * Static fields that the screens read and write directly. Only the language list reaches the
 * default SharedPreferences, through setLangAdapter, as one comma-joined string under the key
 * "langueges".
 */
package com.melratix.myphotokeyboard;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The app's shared static state, handed on to the keyboard through the default SharedPreferences.
 */
public class Utils {

    // Enabled keyboard languages, each "name.position" with the position in LangActivity's list.
    public static ArrayList<String> langueges = new ArrayList<String>();
    // Index of the keyboard's current language; 0 is English.
    public static int CurrentLang = 0;

    // Portrait screen size in pixels, the smaller side as w; set by StartActivity.
    public static int w, h;
    public static boolean isPhotoSet = false;
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    public static long sevendayMillisecond = 7L * 24 * 60 * 60 * 1000;
    // Time of day of the photo reminder.
    public static int HourNotification = 10, MinuteNotification = 0, SecondNotification = 0;

    // Saves the enabled languages, comma separated, so that the choice outlives the screen.
    public static void setLangAdapter(Context context) {
        // commit, unlike apply, writes before it returns, so the saved string can be read straight
        // after a tap.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("langueges", TextUtils.join(",", langueges)).commit();
    }
}
