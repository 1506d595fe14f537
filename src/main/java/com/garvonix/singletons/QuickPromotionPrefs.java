/*
 * Stores quick promotions as JSON strings in a private SharedPreferences file, each under its
 * message id as the key. A lazily created singleton opens that file on first use. Lookups by
 * trigger scan every stored entry and must run off the main thread.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;
import com.garvonix.model.QuickPromotion;
import com.garvonix.utils.Crash;
import com.garvonix.utils.JsonUtils;

import java.util.Set;

public class QuickPromotionPrefs extends BasePrefs {

    private static final String PREFS_NAME = "quick_promotion_prefs";
    private static SharedPreferences quickPromotionPrefs;
    private static QuickPromotionPrefs instance;

    public static synchronized QuickPromotionPrefs getInstance() {
        if (instance == null) {
            instance = new QuickPromotionPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        // Opened once on first access; later calls return the cached instance.
        if (quickPromotionPrefs == null) {
            quickPromotionPrefs = TeacherApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return quickPromotionPrefs;
    }

    public static QuickPromotion getQuickPromotionsForTrigger(QuickPromotion.TriggerType trigger) {
        // Asserts it is off the main thread, because every entry is read and parsed from JSON
        // here.
        Crash.assertBackgroundThread();
        QuickPromotion qp = null;
        Set<String> messages = getInstance().getPrefs().getAll().keySet();
        // Every stored promotion is checked. When several match the trigger, the one visited last
        // in the key set's iteration order wins, and null is returned when none match.
        for (String messageId : messages) {
            String promoJson = getInstance().getPrefs().getString(messageId, null);
            QuickPromotion promo = JsonUtils.objectFromString(promoJson, QuickPromotion.class);
            if (promo.getTrigger().equals(trigger)) {
                qp = promo;
            }
        }
        return qp;
    }
}
