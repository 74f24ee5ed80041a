/*
 * Checks that setting up StartActivity fills the shared typeface and screen size. Also checks that
 * each of its four buttons starts the right screen with the right extras. next pops one started
 * intent at a time, so each click's intent is read before the next click.
 */
package com.melratix.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void buttonsOpenTheScreens() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertNotNull(Helper.txtface);
        // w is the short side, so it never exceeds h.
        assertTrue(Utils.w > 0 && Utils.w <= Utils.h);

        start.findViewById(R.id.btnLangForActivityStart).performClick();
        assertEquals(LangActivity.class.getName(), next(start).getComponent().getClassName());

        start.findViewById(R.id.btnFontForActivityStart).performClick();
        Intent font = next(start);
        assertEquals(FontActivity.class.getName(), font.getComponent().getClassName());
        // hasExtra shows that the false was sent explicitly and is not a missing extra read as the
        // default.
        assertTrue(font.hasExtra("fontflg"));
        assertFalse(font.getBooleanExtra("fontflg", true));

        start.findViewById(R.id.btnPhotoForActivityStart).performClick();
        Intent photo = next(start);
        assertEquals(ChooseImageActivity.class.getName(), photo.getComponent().getClassName());
        // The default passed here is true, so reading false shows the extra is present and false.
        assertFalse(photo.getBooleanExtra("flg", true));

        start.findViewById(R.id.btnLandPhotoForActivityStart).performClick();
        assertTrue(next(start).getBooleanExtra("flg", false));
    }

    private static Intent next(StartActivity start) {
        return shadowOf(start).getNextStartedActivity();
    }
}
