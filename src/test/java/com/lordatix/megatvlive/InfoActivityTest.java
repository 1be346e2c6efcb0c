/*
 * Opens InfoActivity the way MainActivity's Info button does and checks its texts and the intents
 * of its buttons against the served config.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoActivityTest extends ConfigServed {

    InfoActivity openInfo() {
        MainActivity main = startMain();
        // Drops any intent queued while MainActivity started, so the next read is the one from the
        // Info click.
        nextStarted();
        main.Info.performClick();
        Intent intent = nextStarted();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the captured intent is used to build
        // InfoActivity by hand.
        return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsVersionTextsAndOpensPolicyMailAndBack() {
        InfoActivity info = openInfo();
        assertEquals("v1.0.0", info.textView.getText().toString());
        assertEquals("We keep no personal data.", info.textViewInfo.getText().toString());
        assertEquals("Mega TV Live", info.textViewCompanyName.getText().toString());
        assertEquals("contact@example.com", info.textViewCompanyEmail.getText().toString());

        info.PrivacyPolicy.performClick();
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://example.com/privacy", policy.getDataString());

        info.Email.performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The subject is URL-encoded, with a space becoming %20, and comes before the body
        // parameter.
        assertEquals("mailto:contact@example.com?subject=Mega%20TV%20Live&body=Hello", mail.getDataString());

        info.Back.performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void blankPolicyOpensNothingAndBlankSubjectLeavesBodyAlone() throws Exception {
        // A policy URL of one space counts as blank, and an empty subject is dropped from the
        // mailto link while the body stays.
        status("PrivacyPolicyUrl", " ");
        status("contactSubject", "");
        InfoActivity info = openInfo();
        info.PrivacyPolicy.performClick();
        // A blank policy link starts no activity at all.
        assertNull(nextStarted());
        info.Email.performClick();
        assertEquals("mailto:contact@example.com?body=Hello", nextStarted().getDataString());
    }
}
