/*
 * Builds the help screen through its whole lifecycle and checks three things: the intro text
 * contains the app name, the legal line's first link points at the privacy URI resource, and the
 * define-word help group is visible.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help screen: the intro names the app, the legal line links the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpShowsTheAppNameAndThePrivacyLink() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        String intro = ((TextView) activity.findViewById(R.id.help_intro)).getText().toString();
        assertTrue(intro.contains(activity.getString(R.string.app_name)));
        Spanned legal = (Spanned) ((TextView) activity.findViewById(R.id.help_legal)).getText();
        // getSpans over the whole text returns every URLSpan in it; links[0] expects at least one,
        // so a legal text with no link fails with an index error rather than an assertion.
        URLSpan[] links = legal.getSpans(0, legal.length(), URLSpan.class);
        assertEquals(activity.getString(R.string.app_privacy_uri), links[0].getURL());
        // The word list is a language list, so the define-word help stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_group_ab_define_word).getVisibility());
    }
}
