/*
 * Wraps one row of a home people list: class memberships, people, gray and white headers,
 * dividers, add-people actions, an admin upsell banner, an empty roster image and a search header.
 * Each static factory passes a layout resource as the row type and fills only that row's fields,
 * leaving the others null, 0 or false. The wrapper implements one narrow interface per row kind.
 * Several getters share one field, so a getter means something only for the row kind whose factory
 * set that field.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.model.AllPeoplePerson;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.QuickPromotion;
import com.garvonix.ui.adapters.HomePeopleAdapter;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AdminConsoleUpsellWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.EmptyClassRosterImageWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.InvitableContactWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListGrayHeaderResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.StyledAddPeopleWrapper;
import com.garvonix.utils.Crash;

public class HomePeopleDataWrapper implements
        AdminConsoleUpsellWrapper, ClassMembershipWrapper,
        EmptyClassRosterImageWrapper, FullDividerWrapper,
        InvitableContactWrapper, ListGrayHeaderResIdWrapper,
        ListWhiteHeaderResIdWrapper, StyledAddPeopleWrapper  {
    /**
     * Mutable and true by default; setShowDivider is the only way to change it.
     */
    private boolean showDivider = true;
    /**
     * Holds the R.layout id the factory chose, which identifies the row kind.
     */
    @HomePeopleAdapter.ViewType
    public final int type;
    public final ClassMembership membership;
    /**
     * Set only by makeSearchHeaderRow and boxed so other rows can leave it null; sortTitle
     * likewise holds only that row's title.
     */
    public final Integer count;
    public final AllPeoplePerson person;
    /**
     * Every factory here passes null and false for these two, so getContact and isAdded return
     * null and false for all wrappers built through them.
     */
    private final AndroidContact contact;
    private final boolean alreadyAdded;
    public final String sortTitle;

    /**
     * Set only for the three add-people rows and the admin banner; both listener getters return
     * this same field.
     */
    @NonNull private final OnItemClickListener<Void> itemClickListener;

    @DrawableRes private final int drawableRes;
    /**
     * Serves as the header string for gray and white headers and as the button text for add-people
     * rows.
     */
    @StringRes private final int textRes;

    /**
     * Set only by makeAdminConsoleUpsellBanner.
     */
    private QuickPromotion topBannerQP;

    private HomePeopleDataWrapper(@HomePeopleAdapter.ViewType int type,
                                  ClassMembership membership,
                                  Integer count,
                                  AllPeoplePerson person,
                                  AndroidContact contact,
                                  boolean alreadyAdded, String sortTitle,
                                  OnItemClickListener<Void> listener,
                                  @DrawableRes int drawableRes,
                                  @StringRes int textRes,
                                  QuickPromotion topBannerItemData) {
        this.type = type;
        this.membership = membership;
        this.count = count;
        this.person = person;
        this.contact = contact;
        this.alreadyAdded = alreadyAdded;
        this.sortTitle = sortTitle;
        this.itemClickListener = listener;
        this.drawableRes = drawableRes;
        this.textRes = textRes;
        this.topBannerQP = topBannerItemData;
    }

    public static HomePeopleDataWrapper makeMembership(ClassMembership classMembership) {
        return new HomePeopleDataWrapper(R.layout.list_row_membership, classMembership, null, null, null,
                false, null, null, 0, 0, null);
    }

    public static HomePeopleDataWrapper makeAllPeople(AllPeoplePerson person) {
        return new HomePeopleDataWrapper(R.layout.list_row_all_people, null,
                null, person, null, false, null,
                null, 0, 0, null);
    }

    public static HomePeopleDataWrapper makeGrayHeader(@StringRes int stringRes) {
        return new HomePeopleDataWrapper(R.layout.list_header_gray, null, null,
                null, null, false, null, null, 0, stringRes, null);
    }

    public static HomePeopleDataWrapper makeWhiteHeader(@StringRes int stringRes) {
        return new HomePeopleDataWrapper(R.layout.list_header_white, null, null,
                null, null, false, null, null, 0, stringRes, null);
    }

    public static HomePeopleDataWrapper makeFullWidthDivider() {
        return new HomePeopleDataWrapper(R.layout.full_divider, null, null, null,
                null, false, null, null, 0, 0, null);
    }

    /**
     * The three add-people factories build identical wrappers with the styled_add_people layout;
     * only the listener, drawable and text arguments tell them apart.
     */
    public static HomePeopleDataWrapper makeAddPeopleDirectly(OnItemClickListener<Void> clickListener,
                                                              @DrawableRes int drawableRes,
                                                              @StringRes int textRes) {
        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null,
                null, null, false, null, clickListener, drawableRes, textRes, null);
    }

    public static HomePeopleDataWrapper makeShareJoinLink(OnItemClickListener<Void> clickListener,
                                                          @DrawableRes int drawableRes,
                                                          @StringRes int textRes) {
        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null,
                null, null, false, null, clickListener, drawableRes, textRes, null);
    }

    public static HomePeopleDataWrapper makeGiveInstructionsInPerson(OnItemClickListener<Void> clickListener,
                                                                     @DrawableRes int drawableRes,
                                                                     @StringRes int textRes) {
        return new HomePeopleDataWrapper(R.layout.styled_add_people, null, null,
                null, null, false, null, clickListener, drawableRes, textRes, null);
    }

    public static HomePeopleDataWrapper makeAdminConsoleUpsellBanner(QuickPromotion promotion,
                                                                     OnItemClickListener<Void> clickListener) {
        return new HomePeopleDataWrapper(R.layout.list_row_admin_upsell, null, null,
                null, null, false, null, clickListener, 0, 0, promotion);
    }

    public static HomePeopleDataWrapper makeEmptyRosterImage() {
        return new HomePeopleDataWrapper(R.layout.empty_class_roster_image, null,
                null, null, null, false, null, null, 0, 0, null);
    }

    /**
     * The count argument is autoboxed into the Integer field.
     */
    public static HomePeopleDataWrapper makeSearchHeaderRow(int count, String title) {
        return new HomePeopleDataWrapper(R.layout.list_row_search_bar, null, count,
                null, null, false, title, null, 0, 0, null);
    }

    @Override
    @StringRes
    public int getHeaderStringResId() {
        return textRes;
    }

    @Override
    public boolean isAdded() {
        return alreadyAdded;
    }

    @Override
    public AndroidContact getContact() {
        return contact;
    }

    @Override
    public boolean showDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Fixed answers for every row: no reachability indicator is shown and no row is selected.
     */
    @Override
    public boolean reachabilityIndicatorInsteadOfInfo() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean isRowSelected() {
        return false;
    }

    @Override
    public ClassMembership getClassMembership() {
        return membership;
    }

    @Override
    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public int getAddPeopleTextRes() {
        return textRes;
    }

    @NonNull
    @Override
    public OnItemClickListener<Void> getAddPeopleClickListener() {
        // The field is null for every row except the add-people and banner rows, so it is checked
        // with Crash.assertNotNull before being returned.
        Crash.assertNotNull(itemClickListener);
        return itemClickListener;
    }

    @Override
    public OnItemClickListener<Void> getAdminBannerListener() {
        Crash.assertNotNull(itemClickListener);
        return itemClickListener;
    }

    @Override
    public QuickPromotion getQuickPromotion() {
        return topBannerQP;
    }

}
