/*
 * Pager adapter that reuses its page fragments by tag. Each position maps through getItemTag to a
 * tag that is looked up in the stored fragment manager, so a fragment that already exists is
 * reattached instead of rebuilt. Only a missing fragment is created through getItem and added to
 * the container.
 */
package com.garvonix.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class ActionBarTabPageAdapter extends FragmentPagerAdapter {

  public FragmentManager manager;

  public ActionBarTabPageAdapter(FragmentManager fm) {
    super(fm);
    manager = fm;
  }

  public abstract String getItemTag(int position);
  public abstract int getIconResource(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    String tag = getItemTag(position);
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment == null) {
      fragment = getItem(position);
      if (fragment != null) {
        // Add if not already added
        manager.beginTransaction().add(container.getId(), fragment, tag).commitAllowingStateLoss();
        // Runs the add at once, so the fragment is in the manager before it is handed back to the
        // pager.
        manager.executePendingTransactions();
      }
    } else {
      // Otherwise attach the fragment
      manager.beginTransaction().attach(fragment).commitAllowingStateLoss();
      manager.executePendingTransactions();
    }
    return fragment;
  }
}
