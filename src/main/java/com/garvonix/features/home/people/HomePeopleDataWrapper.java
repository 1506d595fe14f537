/*
 * Models every row of the home people list with one class whose type field holds the layout
 * resource that selects how the row is drawn. A single private constructor takes every possible
 * field, and static factories fill in only what their row kind uses, passing null, 0 or false for
 * the rest. The many row interfaces are all answered from these shared fields, so a getter only
 * means something for the row kinds whose factory set its field. The divider flag is the one value
 * that has a setter.
 */
package com.garvonix.features.home.people;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.models.AndroidContact;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipSelectableWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListGrayHeaderResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;

/**
 * Class to represent the data source model for any rows in the home people list.
 */
public class HomePeopleDataWrapper implements ListWhiteHeaderResIdWrapper, ListGrayHeaderResIdWrapper,
        InvitableContactWrapper, FullDividerWrapper, ClassMembershipSelectableWrapper, StyledAddPeopleWrapper,
        EmptyClassRosterImageWrapper, AdminConsoleUpsellWrapper {

    public final ClassMembership membership;
    public final String sortTitle;
    /**
     * Set only by the search header factory, where the int member count is boxed; every other row
     * holds null.
     */
    public final Integer count;
    /**
     * Layout resource id that doubles as the view type; for example, a class member row carries
     * list_row_people.
     */
    @HomePeopleAdapter.ViewType
    public final int type;
    /**
     * Marked non-null, yet only the upsell banner and the three add-people factories supply it;
     * every other row holds null here.
     */
    @NonNull
    private final OnItemClickListener<Void> itemClickListener;
    @DrawableRes
    private final int drawableRes;
    /**
     * Serves two roles, add-people label and gray header title, so getAddPeopleTextRes and
     * getHeaderStringResId return the same value.
     */
    @StringRes
    private final int textRes;
    /**
     * Every factory passes null for the contact and false for alreadyAdded, so getContact returns
     * null and isAdded returns false for all rows built here.
     */
    private final AndroidContact contact;
    private final boolean alreadyAdded;
    private QuickPromotion topBannerQP;
    private OnItemClickListener<ClassMembership> itemOptionsClickListener;
    private OnItemClickListener<ClassMembership> classMemberClickListener;
    /**
     * Starts as true for every row because no factory sets it; only setShowDivider changes it.
     */
    private boolean showDivider = true;

    /**
     * Private so rows come only from the factories below; each argument is stored in the field of
     * the same name.
     */
    private HomePeopleDataWrapper(@HomePeopleAdapter.ViewType int type, ClassMembership membership,
            Integer count, AndroidContact contact, boolean alreadyAdded, String sortTitle,
            OnItemClickListener<Void> itemClickListener, @DrawableRes int drawableRes, @StringRes int textRes,
            QuickPromotion topBannerQP,
            OnItemClickListener<ClassMembership> itemOptionsClickListener,
            OnItemClickListener<ClassMembership> classMemberClickListener) {
        this.type = type;
        this.membership = membership;
        this.count = count;
        this.contact = contact;
        this.alreadyAdded = alreadyAdded;
        this.sortTitle = sortTitle;
        this.itemClickListener = itemClickListener;
        this.drawableRes = drawableRes;
        this.textRes = textRes;
        this.topBannerQP = topBannerQP;
        this.itemOptionsClickListener = itemOptionsClickListener;
        this.classMemberClickListener = classMemberClickListener;
    }

    /**
     * Search bar row carrying the member count and sort title; for example, 12 members gives count
     * 12, with membership and all listeners null.
     */
    public static HomePeopleDataWrapper makeSearchHeaderRow(int memberCount, String sortTitle) {
        return new HomePeopleDataWrapper(R.layout.list_row_search_bar, null, memberCount,
                null, false, sortTitle, null, 0, 0, null, null, null);
    }

    @Override
    public QuickPromotion getQuickPromotion() {
        return topBannerQP;
    }

    /**
     * Returns the same listener as getAddPeopleClickListener and runs it through
     * Crash.assertNotNull first, because rows other than the banner and add-people kinds hold null
     * here.
     */
    @Override
    public OnItemClickListener<Void> getAdminBannerListener() {
        Crash.assertNotNull(itemClickListener);
        return itemClickListener;
    }

    /**
     * The only factory that stores a promotion, so getQuickPromotion returns null for every other
     * row kind.
     */
    public static HomePeopleDataWrapper makeAdminConsoleUpsellBanner(QuickPromotion quickPromotion,
            OnItemClickListener<Void> clickListener) {
        return new HomePeopleDataWrapper(R.layout.list_row_admin_upsell, null, null, null, false,
                null, clickListener, 0, 0, quickPromotion, null, null);
    }

    @Override
    public AndroidContact getContact() {
        return contact;
    }

    @Override
    public OnItemClickListener<ClassMembership> getClassMemberClickListener() {
        return classMemberClickListener;
    }

    @Override
    public ClassMembership getClassMembership() {
        return membership;
    }

    public OnItemClickListener<ClassMembership> getOptionsClickListener() {
        return itemOptionsClickListener;
    }

    @NonNull
    @Override
    public OnItemClickListener<Void> getAddPeopleClickListener() {
        Crash.assertNotNull(itemClickListener);
        return itemClickListener;
    }

    @Override
    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public int getAddPeopleTextRes() {
        return textRes;
    }

    @Override
    public boolean isAdded() {
        return alreadyAdded;
    }

    /**
     * The three add-people factories build identical rows on the styled_add_people layout; they
     * differ only by the listener, icon and text the caller passes.
     */
    public static HomePeopleDataWrapper makeShareJoinLink(OnItemClickListener<Void> itemClickListener,
            @DrawableRes int drawableRes, @StringRes int textRes) {

        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null, null, false, null,
                itemClickListener, drawableRes, textRes, null, null, null);
    }

    public static HomePeopleDataWrapper makeAddPeopleDirectly(
            OnItemClickListener<Void> itemClickListener, @DrawableRes int drawableRes,
            @StringRes int textRes) {

        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null, null, false, null,
                itemClickListener, drawableRes, textRes, null, null, null);
    }

    public static HomePeopleDataWrapper makeGiveInstructionsInPerson(
            OnItemClickListener<Void> itemClickListener, @DrawableRes int drawableRes,
            @StringRes int textRes) {

        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null, null, false, null,
                itemClickListener, drawableRes, textRes, null, null, null);
    }

    public static HomePeopleDataWrapper makeFullWidthDivider() {
        return new HomePeopleDataWrapper(R.layout.list_row_full_divider, null, null, null, false,
                null, null, 0, 0, null, null, null);
    }

    public static HomePeopleDataWrapper makeEmptyRosterImage() {
        return new HomePeopleDataWrapper(R.layout.empty_class_roster_image, null, null, null, false,
                null, null, 0, 0, null, null, null);
    }

    /**
     * Member row: the only kind carrying a membership and the two membership listeners, one for
     * the options action and one for tapping the member.
     */
    public static HomePeopleDataWrapper makeMembership(
            ClassMembership classMembership,
            OnItemClickListener<ClassMembership> itemOptionsClickListener,
            OnItemClickListener<ClassMembership> classMemberClickListener) {
        return new HomePeopleDataWrapper(R.layout.list_row_people, classMembership, null,
                null, false, null, null, 0, 0, null, itemOptionsClickListener,
                classMemberClickListener);
    }

    /**
     * Reads textRes, so a header made with makeGrayHeader(s) returns s, and rows made without
     * text, such as dividers, return 0.
     */
    @StringRes
    @Override
    public int getHeaderStringResId() {
        return textRes;
    }

    /**
     * Puts the title in the shared text slot and leaves drawableRes at 0.
     */
    public static HomePeopleDataWrapper makeGrayHeader(@StringRes int textRes) {
        return new HomePeopleDataWrapper(R.layout.list_header_gray, null, null,
                null, false, null, null, 0, textRes, null, null, null);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean showDivider() {
        return showDivider;
    }

    /**
     * The only setter on the class, so this flag is the one row setting that can change after a
     * factory returns.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
