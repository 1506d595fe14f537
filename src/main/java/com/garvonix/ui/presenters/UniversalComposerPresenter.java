/*
 * Drives a floating compose button and its menu from whether the user is a child and which compose
 * permissions are granted. initialize starts a groups loader whose callback only redraws, and
 * cleanup unregisters it. doUpdateView recaches the permission flags and skipMenu, then shows
 * either the open menu or the closed button with an optional tooltip. The click handlers flip
 * menuIsOpen and hasOpenedFab, and onViewsRebound uses hasOpenedFab to rebind and redraw once.
 */
package com.garvonix.ui.presenters;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.model.Group;
import com.garvonix.model.Permission;
import com.garvonix.ui.viewers.UniversalComposerViewer;
import com.garvonix.utils.UserUtils;

import java.util.List;

public class UniversalComposerPresenter extends BasePresenter<UniversalComposerViewer> {

  private boolean menuIsOpen;
  private boolean tooltipVisible;
  private boolean hasOpenedFab;
  /**
   * True when neither group chat nor announcement is allowed; the activity permission is not
   * counted. The button then opens individual chat directly instead of the menu.
   */
  private boolean skipMenu;
  /**
   * The tooltip shows only when this and tooltipVisible are both true and the menu is closed.
   */
  private boolean currentDisplayCanTooltip;
  private boolean canComposeGroupChat;
  private boolean canComposeAnnouncement;
  private boolean canCreateActivities;

  public UniversalComposerPresenter() {
    super(UniversalComposerViewer.class);
  }

  /**
   * The loaded groups are ignored; their arrival only triggers a redraw, which rereads the
   * permissions.
   */
  GroupsLoader groupsLoader = new GroupsLoader(true, new CallBack<List<Group>>() {
    @Override public void onDataLoaded(List<Group> data) {
      updateView();
    }
  }, null);

  @Override public void initialize() {
    groupsLoader.start();
  }

  @Override protected void doUpdateView() {
    // For a child the button is hidden and the rest is skipped, so the cached flags and skipMenu
    // keep their earlier values, false at first.
    viewer().viewerSetFabVisible(!UserUtils.isUserChild());
    if (!UserUtils.isUserChild()) {
      canComposeGroupChat = Permission.COMPOSE_GROUP_CHAT.isGranted();
      canComposeAnnouncement = Permission.COMPOSE_ANNOUNCEMENT.isGranted();
      canCreateActivities = Permission.COMPOSE_ACTIVITY.isGranted();
      skipMenu = !canComposeAnnouncement && !canComposeGroupChat;
      viewer().viewerSetMenuVisibility(canComposeGroupChat, canComposeAnnouncement, canCreateActivities);
      // An open menu hides the tooltip. The false argument redraws without animation.
      if (menuIsOpen) {
        viewer().viewerHideTooltip();
        viewer().viewerShowFabMenu(false);
      } else {
        viewer().viewerCloseFabMenu(false);
        if (currentDisplayCanTooltip && tooltipVisible) {
          viewer().viewerShowTooltip();
        } else {
          viewer().viewerHideTooltip();
        }
      }
    }
  }

  @Override public void cleanup() {
    groupsLoader.unregister();
  }

  /**
   * skipMenu is checked first, so when it is set menuIsOpen is never changed and no menu is shown.
   */
  public void onFabClicked() {
    hasOpenedFab = true;
    viewer().viewerHideTooltip();
    if (skipMenu) {
      viewer().viewerGoToIndividualChat();
    } else if (menuIsOpen) {
      menuIsOpen = false;
      viewer().viewerCloseFabMenu(true);
    } else {
      menuIsOpen = true;
      viewer().viewerShowFabMenu(true);
    }
  }

  /**
   * Each menu action marks the menu closed and sets hasOpenedFab before navigating, so the next
   * onViewsRebound rebinds the views.
   */
  public void onGroupClicked() {
    menuIsOpen = false;
    hasOpenedFab = true;
    viewer().viewerHideWithDelay();
    viewer().viewerGoToGroupChat();
  }

  public void onAnnouncementClicked() {
    menuIsOpen = false;
    hasOpenedFab = true;
    viewer().viewerHideWithDelay();
    viewer().viewerGoToAnnouncement();
  }

  public void onIndividualChatClicked() {
    menuIsOpen = false;
    hasOpenedFab = true;
    viewer().viewerHideWithDelay();
    viewer().viewerGoToIndividualChat();
  }

  public void onRmdActivityClicked() {
    menuIsOpen = false;
    hasOpenedFab = true;
    viewer().viewerHideWithDelay();
    viewer().viewerGoToRmdActivity();
  }

  public void onTooltipClicked() {
    onFabClicked();
  }

  /**
   * Redraws through doUpdateView directly, and only when the value actually changes.
   */
  public void showTooltip(boolean shouldShow) {
    boolean changed = shouldShow != tooltipVisible;
    tooltipVisible = shouldShow;
    if (changed) {
      doUpdateView();
    }
  }

  public void setCurrentDisplayCanTooltip(boolean canTooltip) {
    boolean changed = canTooltip != currentDisplayCanTooltip;
    currentDisplayCanTooltip = canTooltip;
    if (changed) {
      doUpdateView();
    }
  }

  /**
   * Only records the state the view reports; no redraw follows, because the view already shows it.
   */
  public void onMenuToggled(boolean isVisible) {
    menuIsOpen = isVisible;
  }

  /**
   * Compares fresh grants with the flags cached by the last doUpdateView and redraws only on a
   * difference; the redraw then updates the cache.
   */
  public void onUserPreferencesChanged() {
    boolean updatedCanComposeGroupChat = Permission.COMPOSE_GROUP_CHAT.isGranted();
    boolean updateCanComposeAnnouncement = Permission.COMPOSE_ANNOUNCEMENT.isGranted();
    boolean updateCanComposeActivity = Permission.COMPOSE_ACTIVITY.isGranted();
    if (updateCanComposeAnnouncement != canComposeAnnouncement ||
        updatedCanComposeGroupChat != canComposeGroupChat ||
        updateCanComposeActivity != canCreateActivities) {
      doUpdateView();
    }
  }

  /**
   * The flag is cleared after the redraw, so a later rebind with no new button interaction does
   * nothing.
   */
  public void onViewsRebound() {
    if (hasOpenedFab) {
      viewer().rebindAllViews();
      doUpdateView();
      hasOpenedFab = false;
    }
  }
}
