/*
 * Hosts one custom quick promotion screen. The QuickPromotion arrives as a parcelable extra built
 * by newIntent. Its promotion string serves as the initial fragment tag and picks between the
 * teacher and student SIS merge fragments. The hosted fragment reports back through
 * finishWithResponse, which returns the QuicklinkResponse as an OK result. The promotion is
 * deleted from the local database asynchronously when the initial fragment is built. A missing
 * extra or an unknown promotion type is reported, and the activity finishes.
 */
package com.garvonix.features.quick_prompts;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.responses.QuicklinkResponse;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.utils.Crash;

public class CustomQuickPromotionActivity extends BaseFragmentActivity implements CustomQPListener {

    /**
     * Promotion strings matched in getInitialFragment; any other value is reported and closes the
     * activity.
     */
    private static final String SIS_MERGE_EXISTING_TEACHER = "sis_merge_existing_teacher";
    private static final String SIS_MERGE_EXISTING_STUDENT = "sis_merge_existing_student";

    private static final String ARG_QUICK_PROMOTION = "arg_quick_promotion";

    /**
     * Extra key under which finishWithResponse stores the QuicklinkResponse in the result Intent.
     */
    public static final String RESULT_RESPONSE = "result_response";

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        // The promotion string itself is used as the fragment tag. getExtras() is dereferenced
        // directly, so the intent needs the extras that newIntent puts in.
        QuickPromotion quickPromotion = getIntent().getExtras().getParcelable(ARG_QUICK_PROMOTION);
        if (quickPromotion == null) {
            Crash.assertNotNull(null, "failed to load ARG_QUICK_PROMOTION, got null");
            finish();
            return null;
        }
        return quickPromotion.getPromotion();
    }

    @Override
    protected Fragment getInitialFragment() {
        QuickPromotion quickPromotion = getIntent().getExtras().getParcelable(ARG_QUICK_PROMOTION);
        if (quickPromotion == null) {
            Crash.assertNotNull(null, "failed to load ARG_QUICK_PROMOTION, got null");
            finish();
            return null;
        }

        // Deletion runs before the type check, so even an unrecognised promotion is removed from
        // the local database.
        DBProcessor.getInstance().deleteQuickPromotionAsync(quickPromotion);

        switch (quickPromotion.getPromotion()) {
            case SIS_MERGE_EXISTING_TEACHER:
                return TeacherSisMerge.from(quickPromotion);
            case SIS_MERGE_EXISTING_STUDENT:
                return StudentSisMerge.from(quickPromotion);
        }
        // Reached only when no case matched; null is returned after finish() is requested.
        Crash.assertError("Unexpected quick promotion type: %s", quickPromotion.getPromotion());
        finish();
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_frame_layout;
    }

    @Nullable
    public static Intent newIntent(QuickPromotion quickPromotion) {
        // Returns null instead of an intent when the promotion is missing or isShowable() is
        // false, so callers must check before starting it.
        if (quickPromotion == null || !quickPromotion.isShowable()) {
            return null;
        }

        Intent intent = new Intent(TeacherApp.getAppContext(), CustomQuickPromotionActivity.class);
        // The cast selects the Parcelable overload of putExtra, which matches getParcelable on the
        // reading side.
        intent.putExtra(ARG_QUICK_PROMOTION, (Parcelable) quickPromotion);
        return intent;
    }

    /**
     * Reached from a fragment's dismiss after its quicklink request succeeds; the activity's
     * caller receives RESULT_OK with the response under RESULT_RESPONSE.
     */
    public void finishWithResponse(QuicklinkResponse response) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_RESPONSE, response);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
