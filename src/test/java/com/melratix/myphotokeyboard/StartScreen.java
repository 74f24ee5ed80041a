/*
 * Prints the launcher's title, then the text of every visible TextView in brackets, walking the
 * view tree depth first from the window's decor view. It asserts nothing.
 */
package com.melratix.myphotokeyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher, StartActivity, under Robolectric and prints the texts on its screen.
 * Run with: mvn -q test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        System.out.println(start.getTitle());
        print(start.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown skips views inside hidden parents, so only what the screen displays is printed.
        // Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && view.isShown())
            System.out.println("[" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
