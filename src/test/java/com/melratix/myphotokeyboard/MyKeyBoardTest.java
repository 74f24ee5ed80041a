/*
 * Tests how MyKeyBoard spreads the qwerty layout over a requested height of 800. The default
 * language gets four rows, and language 21 gets rows sized from a fifth of the height.
 * Utils.CurrentLang is static, so it goes back to 0 after each test.
 */
package com.melratix.myphotokeyboard;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MyKeyBoardTest {

    @After
    public void resetLanguage() {
        Utils.CurrentLang = 0;
    }

    /**
     * Collects the distinct key y positions in order, one per row, such as "[0, 206, 412, 618]".
     */
    private static String rows(MyKeyBoard keyboard) {
        TreeSet<Integer> rows = new TreeSet<Integer>();
        for (Keyboard.Key key : keyboard.getKeys())
            rows.add(key.y);
        return rows.toString();
    }

    @Test
    public void fitsFourRowsIntoTheGivenHeight() {
        MyKeyBoard keyboard = new MyKeyBoard(RuntimeEnvironment.getApplication(), R.xml.qwerty, 800, 0);
        assertEquals(800, keyboard.getHeight());
        for (Keyboard.Key key : keyboard.getKeys())
            assertEquals(188, key.height);
        // Rows sit 206 apart with keys 188 high, leaving 18 pixels between rows.
        assertEquals("[0, 206, 412, 618]", rows(keyboard));
    }

    @Test
    public void fiveRowLanguageCutsRowsFromAFifth() {
        Utils.CurrentLang = 21;
        MyKeyBoard keyboard = new MyKeyBoard(RuntimeEnvironment.getApplication(), R.xml.qwerty, 800, 0);
        // 800 / 5 = 160, a gap of 14 and keys of 160 - 9 = 151
        assertEquals(151, keyboard.getKeys().get(0).height);
        // 165 = 151 + 14. There are still only four row positions, because qwerty has four rows
        // even when each is sized for five.
        assertEquals("[0, 165, 330, 495]", rows(keyboard));
    }
}
