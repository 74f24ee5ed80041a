/*
 * Tests FontActivity's font list. A tapped choice carries over to a newly opened screen through
 * the default preferences. The back key's result depends on the "fontflg" extra, and row 0 is
 * drawn in a typeface of its own. open always sets the extra explicitly.
 */
package com.melratix.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    private static FontActivity open(boolean fontflg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontActivity.class)
                .putExtra("fontflg", fontflg);
        return Robolectric.buildActivity(FontActivity.class, intent).setup().get();
    }

    /**
     * Binds the row afresh with no view to recycle, so the mark reflects the value stored now.
     */
    private static boolean marked(FontActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvFontForActivityFont);
        return ((RadioButton) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.rbFontForRowFont)).isChecked();
    }

    @Test
    public void chosenFontStaysMarked() {
        FontActivity activity = open(false);
        ListView list = activity.findViewById(R.id.lvFontForActivityFont);
        // The list has 33 fonts. With nothing saved, row 0 is marked because FontsAdapter's
        // default is 0.
        assertEquals(33, list.getAdapter().getCount());
        assertTrue(marked(activity, 0));

        // Clicking a freshly bound row runs its listener, which stores 5. A new activity then
        // reads that value.
        list.getAdapter().getView(5, null, list).performClick();
        FontActivity again = open(false);
        assertTrue(marked(again, 5));
        // Only one row is marked, since every row compares itself with the single stored index.
        assertFalse(marked(again, 0));
    }

    @Test
    public void backOpensStartOnlyWithFontflg() {
        // With fontflg true, back starts StartActivity. With false it only finishes and starts
        // nothing.
        FontActivity withFlag = open(true);
        withFlag.onBackPressed();
        assertEquals(StartActivity.class.getName(),
                shadowOf(withFlag).getNextStartedActivity().getComponent().getClassName());

        FontActivity without = open(false);
        without.onBackPressed();
        assertNull(shadowOf(without).getNextStartedActivity());
        assertTrue(without.isFinishing());
    }

    @Test
    public void metaFontFromALayoutShowsVera() {
        FontActivity activity = open(false);
        ListView list = activity.findViewById(R.id.lvFontForActivityFont);
        // The shadow reports the typeface family of row 0's name view as Vera.ttf.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tvFontForRowFont);
        assertEquals("Vera.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
    }
}
