/*
 * Tests LangActivity's language list, how a tap switches and saves an entry, and that the banner
 * hides after its ad fails. Also tests the share, more-apps, rate and up menu items on both
 * LangActivity and FontActivity, with and without an app that handles the links. Utils.langueges
 * is static, so it is cleared before each test.
 */
package com.melratix.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LangActivityTest {

    @Before
    public void clearLanguages() {
        Utils.langueges.clear();
    }

    @Test
    public void tapSwitchesALanguageOnAndOffAndSavesIt() {
        LangActivity activity = Robolectric.setupActivity(LangActivity.class);
        // Runs the ad failure that the AdView stub posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The stub's ad always fails, so GONE here shows that the failure hides the banner.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_AdView).getVisibility());
        ListView list = activity.findViewById(R.id.lvLangForActivityLang);
        // There are 46 languages. A fresh screen enables the three English layouts at rows 0 to 2,
        // in name.position form.
        assertEquals(46, list.getAdapter().getCount());
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"), Utils.langueges);

        // Row 3 is Arabic, so its entry is Arabic.3.
        View arabic = list.getAdapter().getView(3, null, list);
        assertFalse(((CheckBox) arabic.findViewById(R.id.cbLangForRowLang)).isChecked());
        // The first tap adds the entry both in memory and in the saved comma-joined string.
        arabic.performClick();
        assertTrue(Utils.langueges.contains("Arabic.3"));
        assertTrue(saved().contains("Arabic.3"));
        // Rebinding the same row view shows the new check state.
        assertTrue(((CheckBox) list.getAdapter().getView(3, arabic, list)
                .findViewById(R.id.cbLangForRowLang)).isChecked());

        // The second tap removes the entry from both places again.
        arabic.performClick();
        assertFalse(Utils.langueges.contains("Arabic.3"));
        assertFalse(saved().contains("Arabic.3"));
    }

    /**
     * The string saved under the key langueges, or empty if nothing is saved.
     */
    private static String saved() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("langueges", "");
    }

    /**
     * Both screens must handle the menu the same way, so each runs through the same steps.
     */
    @Test
    public void menuSharesOpensLinksAndGoesUp() {
        Intent font = new Intent(RuntimeEnvironment.getApplication(), FontActivity.class).putExtra("fontflg", false);
        Activity[] screens = {Robolectric.setupActivity(LangActivity.class),
                Robolectric.buildActivity(FontActivity.class, font).setup().get()};
        for (Activity screen : screens) {
            // With checkActivities(false), startActivity succeeds even when no app resolves the
            // intent, so the started intents can be read back.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            shadowOf(screen).clickMenuItem(R.id.shareapp);
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // The share text is Helper.share_string followed by Helper.package_name.
            assertEquals(Helper.share_string + Helper.package_name, share.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(screen).clickMenuItem(R.id.moreapp);
            // More apps opens Helper.account_string as the intent data, and rate us opens
            // Helper.package_name.
            assertEquals(Helper.account_string, shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(screen).clickMenuItem(R.id.rateus);
            assertEquals(Helper.package_name, shadowOf(screen).getNextStartedActivity().getDataString());

            // With checkActivities(true), an unresolved intent throws ActivityNotFoundException.
            // Both items must catch it and show a toast instead.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(R.id.moreapp);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(R.id.rateus);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            // Turned back off so the up item can start StartActivity.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            // Up finishes each screen. From LangActivity it also starts StartActivity, which is
            // checked after the loop.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
        assertEquals(StartActivity.class.getName(),
                shadowOf(screens[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
