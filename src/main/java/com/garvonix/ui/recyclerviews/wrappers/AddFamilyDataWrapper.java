/*
 * Wraps one related user as a list row for adding family: it carries the layout to inflate, the
 * user, and the listener that row clicks go to. The ViewIdWrapper and PotentialFamilyWrapper
 * interfaces expose these three values to the list code, and the factory is a shortcut that fixes
 * the family row layout.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialFamilyWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ViewIdWrapper;

public class AddFamilyDataWrapper implements ViewIdWrapper, PotentialFamilyWrapper {

    @LayoutRes
    private int layoutRes;
    private RelatedUser user;
    /**
     * Public and non-final, so code holding the wrapper can replace the listener after
     * construction; the getter returns whatever is stored here at that moment.
     */
    public OnItemClickListener<RelatedUser> potentialFamilyClickListener;

    public AddFamilyDataWrapper(@LayoutRes int layoutRes, RelatedUser user, OnItemClickListener<RelatedUser> potentialFamilyClickListener) {
        this.layoutRes = layoutRes;
        this.user = user;
        this.potentialFamilyClickListener = potentialFamilyClickListener;
    }


    public static AddFamilyDataWrapper makePotentialFamily(RelatedUser user, OnItemClickListener<RelatedUser> clickListener) {
        return new AddFamilyDataWrapper(R.layout.list_row_family, user, clickListener);
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    @NonNull
    @Override
    public OnItemClickListener<RelatedUser> getPotentialFamilyClickedListener() {
        return potentialFamilyClickListener;
    }

    @Override
    public RelatedUser getUser() {
        return user;
    }
}
