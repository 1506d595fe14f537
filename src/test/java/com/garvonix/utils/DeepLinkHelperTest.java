/*
 * Robolectric parses deep-link URIs with DeepLinkHelper.uriToShareOnRemindData and checks how the
 * referrer, url and text query parameters reach ShareOnRemindData, including a referrer key
 * spelled two ways.
 */
package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "share on" deep link's parameters as the composer gets them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {

    @Test
    public void readsTheSharedLinkAndTheMisspelledReferrerKey() {
        ShareOnRemindData data = DeepLinkHelper.uriToShareOnRemindData(
                Uri.parse("remind101:////attach/post?type=link&referer=tiktok&url=https://example.org/v&text=Hi"));

        assertEquals("tiktok", data.getReferrer());
        assertEquals("https://example.org/v", data.getUrl());
        assertEquals("Hi", data.getText());
    }

    @Test
    public void theCorrectSpellingWinsAndMissingKeysAreNull() {
        ShareOnRemindData data = DeepLinkHelper.uriToShareOnRemindData(
                Uri.parse("remind101:////attach/post?referrer=app&referer=old"));

        assertEquals("app", data.getReferrer());
        assertNull(data.getUrl());
        assertNull(data.getText());
    }
}
