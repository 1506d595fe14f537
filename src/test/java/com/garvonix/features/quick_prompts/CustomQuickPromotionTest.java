/*
 * Checks that CustomQuickPromotionActivity.newIntent builds an intent for a custom promotion whose
 * schema version the client supports, and that the activity started with it shows the promotion's
 * header and body. It also checks that newIntent returns null for a version one past
 * QuickPromotion.SCHEMA_VERSION_SUPPORTED. Both tests build their promotion through promotion(),
 * which changes only schema_version.
 */
package com.garvonix.features.quick_prompts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvonix.AppStart;
import com.garvonix.models.QuickPromotion;
import com.garvonix.utils.JsonUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The custom quick promotion, opened with the intent the home screen builds for it
 * (HomeActivity.showCustomQuickPromotion): a student's school-account merge shows the promotion's
 * header and body; a promotion of a schema the client does not know opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomQuickPromotionTest {

    /**
     * Parses a JSON literal into a QuickPromotion through JsonUtils.objectFromString. Only
     * schema_version differs between callers, so any difference in outcome comes from that field.
     * The header and body strings here are the ones the first test looks for on screen.
     */
    private static QuickPromotion promotion(int schemaVersion) {
        return JsonUtils.objectFromString("{\"promotion\":\"sis_merge_existing_student\",\"schema_version\":"
                + schemaVersion + ",\"type\":\"custom\",\"trigger\":\"app_opened\",\"image_type\":\"none\","
                + "\"primary_action\":{\"label\":\"Next\",\"action\":\"dismiss\"},\"header\":\"Your school's account\","
                + "\"body\":\"Sign in with your school email\",\"data\":{}}",
                QuickPromotion.class);
    }

    @Test
    public void studentSisMergeShowsThePromotion() throws Exception {
        Intent intent = CustomQuickPromotionActivity.newIntent(promotion(1));
        assertNotNull(intent);
        CustomQuickPromotionActivity screen =
                Robolectric.buildActivity(CustomQuickPromotionActivity.class, intent).setup().get();
        // Runs work that was posted during setup, so the header and body are bound before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppStart.texts(screen);
        // The whole list is the failure message, so a failure shows every text the screen held.
        assertTrue(texts.toString(), texts.contains("Your school's account"));
        assertTrue(texts.toString(), texts.contains("Sign in with your school email"));
    }

    @Test
    public void unsupportedSchemaOpensNothing() {
        // One past the supported version: if the supported version were 1, this promotion would
        // carry 2, and newIntent must return null so no screen is started.
        assertNull(CustomQuickPromotionActivity.newIntent(promotion(QuickPromotion.SCHEMA_VERSION_SUPPORTED + 1)));
    }
}
