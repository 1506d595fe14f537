/*
 * Walks a newly signed-up user through the onboarding pages in a pager the user cannot swipe, then
 * hands off to WelcomeActivity. setFragments builds the page list once from the user's state: role
 * choice, admin, teacher or student/parent pages first, then add-class pages chosen by
 * addClassMode for anyone not registering as an admin. Each fragment callback advances through
 * nextPressed. Switching between creating and joining a class edits the adapter's list in place.
 * addClassMode is saved with the instance state so a recreated activity rebuilds the same path,
 * and leaving the last page completes registration and clears the onboarding preferences.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.onboarding.EnterCoppaParentInfoFragment;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.arch.BaseActivity;
import com.garvonix.ui.adapters.MvpSupportFragmentStatePagerAdapter;
import com.garvonix.ui.fragments.AddFirstClassFragment;
import com.garvonix.ui.fragments.AdminConsoleInterstitial;
import com.garvonix.ui.fragments.AdminEnterOfficialEmailFragment;
import com.garvonix.ui.fragments.AdminSelectRoleFragment;
import com.garvonix.ui.fragments.AdminSelectSchoolOrDistrictFragment;
import com.garvonix.ui.fragments.AdminVerifyOfficialEmailFragment;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.fragments.ConnectSchoolFragment;
import com.garvonix.ui.fragments.CreateFirstClassFragment;
import com.garvonix.ui.fragments.EnterBirthdayFragment;
import com.garvonix.ui.fragments.EnterFullNameFragment;
import com.garvonix.ui.fragments.EnterNameWithSignatureFragment;
import com.garvonix.ui.fragments.EnterParentEmailFragment;
import com.garvonix.ui.fragments.EnterSignatureFragment;
import com.garvonix.ui.fragments.JoinFirstClassFragment;
import com.garvonix.ui.fragments.LinkSchoolFragment;
import com.garvonix.ui.fragments.PostSignUpChooserFragment;
import com.garvonix.ui.fragments.RolePickerFragment;
import com.garvonix.ui.views.NonSwipeableViewPager;
import com.garvonix.utils.Crash;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PostSignUpActivity extends BaseActivity implements AdminEnterOfficialEmailFragment.Listener, AdminSelectRoleFragment.Listener, AdminSelectSchoolOrDistrictFragment.Listener, AdminVerifyOfficialEmailFragment.Listener, BasePostSignUpFragment.PostSignUpFragmentListener, ConnectSchoolFragment.Listener, CreateFirstClassFragment.Listener, EnterNameWithSignatureFragment.Listener, JoinFirstClassFragment.Listener, RolePickerFragment.Listener {

    /**
     * Pages only change through code (nextPressed, onBackPressed and the goTo callbacks), which
     * keeps the pages in the order setFragments built them.
     */
    private NonSwipeableViewPager viewPager;
    /**
     * Holds the current page list; the goTo and official-email callbacks edit it while the user is
     * inside the flow.
     */
    private MvpSupportFragmentStatePagerAdapter adapter;
    /**
     * 0 = default (opt in), 1 = create class, 2 = join class
     */
    private int addClassMode;

    /**
     * Supplies the layout for the base activity; it must contain the pager with id pager that
     * onCreate looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_nonswipe_view_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the whole onboarding flow to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.pager);

        adapter = new MvpSupportFragmentStatePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        // addClassMode is restored before setFragments runs, because the add-class pages it picks
        // depend on it. On a fresh start it keeps its default of 0.
        if (savedInstanceState != null) {
            addClassMode = savedInstanceState.getInt("onboarding_class_mode", 0);
        }

        setFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the mode chosen by goToCreateClass or goToJoinClass so a rebuilt list includes the
        // matching page instead of the default one.
        outState.putInt("onboarding_class_mode", addClassMode);
    }

    /**
     * The list is built as one block of user-state pages followed by one block of add-class pages,
     * and is then given to the adapter. For example, a user registering as an admin gets only
     * fragmentsForAdmin: the add-class switch and the groups request are both skipped.
     */
    private void setFragments() {
        final List<Fragment> fragments = new ArrayList<>();

        if (UserUtils.needRole()) {
            fragments.addAll(fragmentsForNeedsRole());
        } else if (UserUtils.isRegisteringAsAdmin()) {
            fragments.addAll(fragmentsForAdmin());
        } else if (UserUtils.getUserRole() == UserRole.TEACHER) {
            fragments.addAll(fragmentsForTeacher());
        } else {
            fragments.addAll(fragmentsForStudentOrParent());
        }
        // Admins never see class pages, so addClassMode is ignored for them.
        if (!UserUtils.isRegisteringAsAdmin()) {
            switch (addClassMode) {
                case 0: // default
                    fragments.addAll(fragmentsForDefaultAddClassMode());
                    break;
                case 1: // create class
                    fragments.addAll(fragmentsForCreateClassMode());
                    break;
                case 2: // join class
                    fragments.addAll(fragmentsForJoinClassMode());
                    break;
                default:
                    Crash.assertError("Invalid addClassMode for registration.");
                    break;
            }

            // A value of -1 means the initial-check preference has not been stored yet. In that
            // case the groups are requested in advance while the new-user prompt is due, with no
            // listeners passed here.
            if (SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1) == -1 && PromptPrefs.shouldShowPrompt("new_user_experience")) {
                API.v2().classes().getGroups(null, null);
            }
        }

        // An empty list would leave the user with nothing to do, so the state is reported and the
        // user is re-fetched. If the refresh succeeds, nextPressed runs against the list installed
        // below; with no pages it takes its completion branch. If the refresh fails, the screen
        // closes.
        if (fragments.isEmpty()) {
            Crash.assertNotEmpty(fragments, "Asked to show no fragments to user - this means the user is stuck not signed up. Investigate immediately (and hotpatch?): \n%s\n\tOnboardingSimplified %s\n\taddClassMode %s",
                    UserUtils.userNeedsDebugString(),
                    Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION),
                    addClassMode);
            // Refresh the user and move on, or close the screen if that fails
            API.v2().user().getUser(new RemindRequest.OnResponseSuccessListener<User>() {
                        @Override
                        public void onResponseSuccess(int status, User response, Bundle meta) {
                            nextPressed();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            finish();
                        }
                    }
            );
        }

        adapter.setFragments(fragments);
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    /**
     * Moves to the next page, or finishes onboarding when the current page is the last one. For
     * example, with 3 pages on index 2, 2 + 1 >= 3, so registration completes and WelcomeActivity
     * starts.
     */
    @Override
    public void nextPressed() {
        if (viewPager.getCurrentItem() + 1 >= adapter.getCount()) {
            // The mode is reset before leaving so that a later rebuild would start from the
            // default path.
            addClassMode = 0;
            TeacherApp.getInstance().onUserCompletedRegistration();
            deleteOnboardingPreferences();
            startWelcomeActivity();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back falls through to the default activity handling; on any other
        // page it steps back one page instead of leaving onboarding.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onClassCreated() {
        nextPressed();
    }

    /**
     * Swaps the create page for the join page. The isFinishing check skips adapter edits once the
     * activity is closing.
     */
    @Override
    public void goToJoinClass() {
        if (!isFinishing()) {
            final JoinFirstClassFragment fragment = JoinFirstClassFragment.newInstance();
            addClassMode = 2;
            // Replace create mode fragment and remove connect school fragment (the latter is manually added when create class is selected)
            adapter.replaceFragmentOfType(CreateFirstClassFragment.class, fragment);
            adapter.removeFragmentOfType(ConnectSchoolFragment.class);
        }
    }

    /**
     * Does the reverse of goToJoinClass. It puts the create page back and inserts the
     * connect-school page directly after the current page, so it comes next once the class is
     * created.
     */
    @Override
    public void goToCreateClass() {
        if (!isFinishing()) {
            final CreateFirstClassFragment fragment = CreateFirstClassFragment.newInstance();
            addClassMode = 1;
            adapter.replaceFragmentOfType(JoinFirstClassFragment.class, fragment);
            adapter.insertFragment(viewPager.getCurrentItem() + 1, ConnectSchoolFragment.newInstance());
        }
    }

    @Override
    public void onClassJoined() {
        // Goes straight to WelcomeActivity without nextPressed, so any remaining pages are skipped
        // on this path. Registration is completed and onboarding preferences are cleared first.
        addClassMode = 0;
        TeacherApp.getInstance().onUserCompletedRegistration();
        deleteOnboardingPreferences();
        startWelcomeActivity();
    }

    /**
     * Forwards the redirect_after_login extra received by this activity, so WelcomeActivity can
     * continue to where the user was headed. It then closes onboarding so back cannot return to
     * it.
     */
    private void startWelcomeActivity() {
        final Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
        welcomeIntent.putExtra("redirect_after_login", (Parcelable) getIntent().getParcelableExtra("redirect_after_login"));
        welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(welcomeIntent);
        finish();
    }


    @Override
    public void onNameCreated() {
        nextPressed();
    }

    @Override
    public void onSchoolConnected() {
        nextPressed();
    }

    @Override
    public void onRoleSelected() {
        nextPressed();
    }

    @Override
    public void onOrganizationSelected() {
        nextPressed();
    }

    @Override
    public void onAdminRoleSelected() {
        nextPressed();
    }

    /**
     * Switches from the verify page to the enter page. The check means this only happens while no
     * enter page is already in the list.
     */
    @Override
    public void goToEnterOfficialEmail() {
        if (adapter.getFragmentOfType(AdminEnterOfficialEmailFragment.class) == null) {
            adapter.replaceFragmentOfType(AdminVerifyOfficialEmailFragment.class, AdminEnterOfficialEmailFragment.newInstance());
        }
    }

    /**
     * Advances first, then clears the pending official-email flag and drops both email pages.
     * Neither page stays in the list after the step is done.
     */
    @Override
    public void onOfficialEmailConfirmed() {
        nextPressed();
        SharedPrefUtils.USER_PREFS.remove("onboarding_admin_needs_official_email");
        adapter.removeFragmentOfType(AdminEnterOfficialEmailFragment.class);
        adapter.removeFragmentOfType(AdminVerifyOfficialEmailFragment.class);
    }

    /**
     * Handled the same way as a confirmed email: advance, clear the flag, and remove both email
     * pages.
     */
    @Override
    public void onOfficialEmailSubmitted() {
        nextPressed();
        SharedPrefUtils.USER_PREFS.remove("onboarding_admin_needs_official_email");
        adapter.removeFragmentOfType(AdminEnterOfficialEmailFragment.class);
        adapter.removeFragmentOfType(AdminVerifyOfficialEmailFragment.class);
    }

    /**
     * User no longer needs any of the data about the class created or joined, can get rid of them
     */
    private void deleteOnboardingPreferences() {
        SharedPrefUtils.USER_PREFS.remove("onboarding_class_mode");
        SharedPrefUtils.USER_PREFS.remove("onboarding_class_avatar_url");
        SharedPrefUtils.USER_PREFS.remove("onboarding_class_name");
        SharedPrefUtils.USER_PREFS.remove("registration_pending_admin");
        SharedPrefUtils.USER_PREFS.remove("registration_organization_id");
        SharedPrefUtils.USER_PREFS.remove("registration_admin_role");
        SharedPrefUtils.USER_PREFS.remove("onboarding_admin_needs_official_email");
    }

    /**
     * Decides whether a connect-school page follows the given add-class pages. This never happens
     * when the link-school removal experiment is active. For example, with mode 0 and the
     * onboarding experiment on, a list holding no class page gets the page only if a class name
     * was stored, a first created group id exists, no organization is known and works_at_a_school
     * is true.
     */
    private boolean shouldAddConnectSchoolFragment(List<Fragment> fragments) {
        boolean shouldAdd = false;

        if (!Experiment.REMOVE_LINK_SCHOOL.isActive(Experiment.RemoveLinkSchool.REMOVE_LINK_SCHOOL)) {
            if (addClassMode == 1) {
                // Always show the connect school fragment when creating a class
                shouldAdd = true;
            } else if (addClassMode == 0 && isInOnboardingExperiment()) {
                // If they are creating a class, show connect school regardless of whether they indicate
                // they work at a school.
                boolean isClassCreated = false;
                boolean isClassJoined = false;
                boolean isClassCreatedViaOptIn = !TextUtils.isEmpty(SharedPrefUtils.USER_PREFS.getString("onboarding_class_name")) &&
                        SharedPrefUtils.USER_PREFS.getLong("user_first_created_group_id", -1) != -1;
                boolean needsOrganization = !UserUtils.hasOrganizationInfo() && SharedPrefUtils.USER_PREFS.getBoolean("works_at_a_school");

                for (Fragment f : fragments) {
                    if (f instanceof CreateFirstClassFragment) {
                        isClassCreated = true;
                    } else if (f instanceof JoinFirstClassFragment) {
                        isClassJoined = true;
                    }
                }

                // A create page in the list always qualifies; a join page in the list rules out
                // the opt-in case.
                if (isClassCreated || (!isClassJoined && isClassCreatedViaOptIn && needsOrganization)) {
                    shouldAdd = true;
                }
            }
        }

        return shouldAdd;
    }

    /**
     * Users without a role see exactly one page: the role picker when the AFO experiment is
     * active, otherwise the chooser.
     */
    private List<Fragment> fragmentsForNeedsRole() {
        List<Fragment> fragments = new ArrayList<>();
        if (Experiment.AFO.isActive(Experiment.AFOVariant.AFO)) {
            fragments.add(RolePickerFragment.newInstance(true));
        } else {
            fragments.add(PostSignUpChooserFragment.newInstance(true));
        }
        return fragments;
    }

    /**
     * Admin pages follow the name and signature pages, and each admin page appears only while that
     * piece of data is still missing. One email page is always added: the enter page when an
     * official email is still needed, otherwise the verify page. The console interstitial always
     * comes last.
     */
    private List<Fragment> fragmentsForAdmin() {
        List<Fragment> fragments = fragmentsForNameAndSignature();
        if (UserUtils.needOrganization()) {
            fragments.add(AdminSelectSchoolOrDistrictFragment.newInstance());
        }
        if (!UserUtils.isAdminRoleSet()) {
            fragments.add(AdminSelectRoleFragment.newInstance());
        }
        if (UserUtils.needsOfficialEmail()) {
            fragments.add(AdminEnterOfficialEmailFragment.newInstance());
        } else {
            fragments.add(AdminVerifyOfficialEmailFragment.newInstance());
        }
        fragments.add(AdminConsoleInterstitial.newInstance());
        return fragments;
    }

    /**
     * Teachers outside the onboarding experiment who lack an organization get the link-school page
     * here. Inside the experiment, that step is covered by the connect-school logic instead.
     */
    private List<Fragment> fragmentsForTeacher() {
        List<Fragment> fragments = fragmentsForNameAndSignature();
        if (UserUtils.needOrganization()) {
            if (!isInOnboardingExperiment()) {
                fragments.add(new LinkSchoolFragment());
            }
        }
        return fragments;
    }

    /**
     * Each page is added only when its data is missing, so a user with both birthday and parent
     * email set gets an empty list from here.
     */
    private List<Fragment> fragmentsForStudentOrParent() {
        List<Fragment> fragments = new ArrayList<>();
        if (UserUtils.needBD()) {
            fragments.add(EnterBirthdayFragment.newInstance(true));
        }
        if (UserUtils.needParentEmail()) {
            if (Experiment.PARENT_COPPA.isActive(Experiment.ParentCoppa.PARENT_COPPA)) {
                fragments.add(new EnterCoppaParentInfoFragment());
            } else {
                fragments.add(new EnterParentEmailFragment());
            }
        }
        return fragments;
    }

    /**
     * In the default mode, the stored initial-check value picks the page: 1 gives teachers a
     * create page and 2 gives non-teachers a join page. Any other value adds no class page.
     */
    private List<Fragment> fragmentsForDefaultAddClassMode() {
        List<Fragment> fragments = new ArrayList<>();
        if (UserUtils.isTeacher() && SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1) == 1) {
            fragments.add(fragmentForCreateClass());
        } else if (!UserUtils.isTeacher() && SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1) == 2) {
            fragments.add(JoinFirstClassFragment.newInstance());
        }
        if (shouldAddConnectSchoolFragment(fragments)) {
            fragments.add(ConnectSchoolFragment.newInstance());
        }
        return fragments;
    }

    /**
     * Create mode always adds a create page. Connect school is considered here only inside the
     * onboarding experiment, where the create page makes shouldAddConnectSchoolFragment return
     * true unless link school is switched off.
     */
    private List<Fragment> fragmentsForCreateClassMode() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragmentForCreateClass());

        if (isInOnboardingExperiment()) {
            if (shouldAddConnectSchoolFragment(fragments)) {
                fragments.add(ConnectSchoolFragment.newInstance());
            }
        }
        return fragments;
    }

    private List<Fragment> fragmentsForJoinClassMode() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(JoinFirstClassFragment.newInstance());
        return fragments;
    }

    /**
     * Inside the onboarding experiment, name and signature share one page whenever either is
     * missing. Otherwise each gets its own page, with name first.
     */
    private List<Fragment> fragmentsForNameAndSignature() {
        List<Fragment> fragments = new ArrayList<>();

        if (isInOnboardingExperiment()) {
            if (UserUtils.needFullName() || UserUtils.needSignature()) {
                fragments.add(EnterNameWithSignatureFragment.newInstance(true));
            }
        } else {
            if (UserUtils.needFullName()) {
                fragments.add(EnterFullNameFragment.newInstance(true));
            }
            if (UserUtils.needSignature()) {
                fragments.add(EnterSignatureFragment.newInstance(true));
            }
        }

        return fragments;
    }

    /**
     * Inside the onboarding experiment this returns the create page whose callbacks this activity
     * handles. Outside it, the older add-first-class page is used.
     */
    private Fragment fragmentForCreateClass() {
        return isInOnboardingExperiment() ? CreateFirstClassFragment.newInstance() : new AddFirstClassFragment();
    }

    private boolean isInOnboardingExperiment() {
        return Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION);
    }

}
