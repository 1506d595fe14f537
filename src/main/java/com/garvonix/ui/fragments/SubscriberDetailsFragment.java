/*
 * Shows one subscriber's name and the groups it is subscribed to, and lets the user rename the
 * subscriber or delete some of its subscriptions through two kinds of action mode. onCreateView
 * fetches the name asynchronously and starts loader 11, whose cursor fills the adapter. Touches
 * and clicks pass through setActionMode, which opens or finishes the contextual bar.
 * onDestroyActionMode then commits the rename or clears the selection. actionMode, actionModeType,
 * selectedIds and tempSubscriberName are shared by all of these callbacks and outlive view
 * recreation.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.database.DataProvider;
import com.garvonix.loaders.SingleSubscriberLoader;
import com.garvonix.model.Subscriber;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.adapters.SubscriptionsCursorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriberDetailsFragment extends RestfulFragment implements
    LoaderManager.LoaderCallbacks<Cursor>, TextView.OnEditorActionListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, ActionMode.Callback, View.OnTouchListener, ConfirmationDialogFragment.UserSelectionListener {

    
    public static final String TAG = "SubscriberDetailsFragment";
    /**
     * Argument key holding the subscriber id; newInstance writes it, and view creation, the
     * loader, rename and delete read it back.
     */
    public static final String SUBSCRIBER_ID = "subscriber_id";
    
    /**
     * Tags put on the action mode before it is finished so onDestroyActionMode can tell how it
     * ended: DONT_CLEAR_YET keeps selectedIds after a confirmed delete, and CANCEL_RENAME restores
     * the previous name instead of renaming.
     */
    private static final Integer DONT_CLEAR_YET = 1;
    private static final Integer CANCEL_RENAME = 2;
    
    /**
     * Request id given to the confirmation dialog and matched again in onApprove.
     */
    private static final int DELETE_SUBSCRIPTION_REQUEST = 0;

    /**
     * Which contextual bar is open; NO_ACTION_MODE whenever actionMode is null after teardown.
     */
    private enum ActionModeType {
        RENAME_SUBSCRIBER,
        DELETE_SUBSCRIPTIONS,
        NO_ACTION_MODE
    }
    
    /**
     * Last known subscriber name, used to restore the text on cancel, to detect an actual rename,
     * and to skip reloading when the view is recreated.
     */
    private String tempSubscriberName;
    
    /**
     * Columns requested by loader 11, each qualified with its table name.
     */
    private static final String SUBSCRIPTIONS_PROJECTION[] = {
        "groups.class_name",
        "groups._id",
        "subscriptions.subscribed_at",
        "subscribers.mediums",
    };  
    
    private SubscriptionsCursorAdapter adapter;
    private TextView subscriberName;
    private TextView listHeader;
    private ActionMode actionMode;
    private ActionModeType actionModeType = ActionModeType.NO_ACTION_MODE;
    private boolean initialLoad = true;
    /**
     * Ids of the checked subscriptions; the same list is handed to the adapter, and every change
     * here is followed by notifyDataSetChanged.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    
    /**
     * Creates the fragment with the subscriber id stored in its arguments, which every later step
     * reads.
     */
    public static SubscriberDetailsFragment newInstance(long subscriberId) {
        SubscriberDetailsFragment fragment = new SubscriberDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(SUBSCRIBER_ID, subscriberId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriber_details, container, false);
        subscriberName = (TextView)view.findViewById(R.id.subscriber_settings_name);
        
        ListView subscriptionsListView = (ListView)view.findViewById(android.R.id.list);
        // Inflated against the list so its layout params fit a list row, but not attached until
        // addHeaderView.
        listHeader = (TextView)inflater.inflate(R.layout.list_header, subscriptionsListView, false);
        listHeader.setText(getText(R.string.subscribed_to));
        // The header is added before setAdapter; older ListView versions reject addHeaderView once
        // an adapter is set. A new header is inflated each time the view is created.
        subscriptionsListView.addHeaderView(listHeader);
        adapter = new SubscriptionsCursorAdapter(getActivity(), selectedIds, 0);
        subscriptionsListView.setAdapter(adapter);
        subscriptionsListView.setOnItemLongClickListener(this);
        subscriptionsListView.setOnItemClickListener(this);
        // Header clicks are not handled here.
        listHeader.setOnClickListener(null);
        // Id 11 is the one matched in every loader callback; initLoader reuses an existing loader
        // of that id across view recreation.
        getLoaderManager().initLoader(11, null, this);
        // Reapplies the mode type kept from before the view was recreated; a new mode starts only
        // if none is open, and a delete mode's title is refreshed with the kept selection count.
        setActionMode(actionModeType);
        if (actionModeType == ActionModeType.DELETE_SUBSCRIPTIONS) {
            updateSelectionCount(selectedIds.size());
        }
        
        // The name is fetched only on the first view creation or while no name is known yet;
        // otherwise the kept name is shown right away.
        if (initialLoad || tempSubscriberName == null) {
            initialLoad = false;
            SingleSubscriberLoader subscriberLoader = new SingleSubscriberLoader(getArguments().getLong(SUBSCRIBER_ID)) {
                @Override
                public void onPostExecute(Subscriber subscriber) {
                    // A null subscriber means nothing was found for the id, so the host activity
                    // is closed if the fragment is still attached.
                    if (subscriber == null) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    else {
                        tempSubscriberName = subscriber.getName();
                        updateSubscriberDetail(tempSubscriberName);
                    }
                }
            };
            subscriberLoader.execute();
        }
        else {
            updateSubscriberDetail(tempSubscriberName);
        }
        
        // Touching the name is what opens rename mode.
        subscriberName.setOnTouchListener(this);

        return view;
    }
    

    //*********** Loader callbacks ****************** //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null when there are no arguments, no attached activity, or an unknown id; for id
        // 42 the URI is SUBSCRIBERS_CONTENT_URI with "/42/subscriptions" appended.
        CursorLoader cursorLoader = null;
        Long subscriberId = null;
        if(getArguments() != null) {
            subscriberId = getArguments().getLong(SUBSCRIBER_ID);
        }
        
        Context context = getActivity();
        if (context != null && subscriberId != null) {
            Uri contentUri;
            switch(id) {
                case 11:
                    contentUri = DataProvider.SUBSCRIBERS_CONTENT_URI.buildUpon().appendPath(String.valueOf(subscriberId)).appendPath("subscriptions").build();
                    cursorLoader = new CursorLoader(context, contentUri, SUBSCRIPTIONS_PROJECTION, null, null, null);
                    break;
            }
            
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch(cursorLoader.getId()) {
            case 11:
                if(cursor != null) {
                    // Watching SUBSCRIPTIONS_CONTENT_URI makes the loader reload when changes to
                    // subscriptions are notified on that URI.
                    cursor.setNotificationUri(getActivity().getContentResolver(), DataProvider.SUBSCRIPTIONS_CONTENT_URI);
                    adapter.swapCursor(cursor);
                }
                break;
        }
        
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        switch(cursorLoader.getId()) {
            case 11:
                // Releases the adapter's cursor when the loader's data becomes invalid.
                adapter.swapCursor(null);
                break;
        }
    }
    
    // ****************************** 
    
    // ***** Click handler methods *****

    // Long clicking on an item starts an action mode
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = false;
        // A long press starts or extends a selection when no mode is open or the delete mode is
        // already open; during rename it is ignored and returns false.
        if (actionMode == null || actionModeType == ActionModeType.DELETE_SUBSCRIPTIONS) {
            handled = true;
            selectSubscription(id);
        }
        return handled;
    }

    // Clicking an item toggles its selection only while the delete action mode is active
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (actionMode != null && actionModeType == ActionModeType.DELETE_SUBSCRIPTIONS) {
            selectSubscription(id);
        }
    }

    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // On finger lift with no mode open, rename mode starts and the event is still passed to
        // the view so it can take focus; the touch is then reported as handled.
        if (event.getAction() == MotionEvent.ACTION_UP && actionMode == null) {
            handled = true;
            setActionMode(ActionModeType.RENAME_SUBSCRIBER);
            v.onTouchEvent(event);   
        }
        else {
            handled = v.onTouchEvent(event);
        }
        return handled;
    }

    // ************************
    
    
    // **** Selection methods *****
    private void selectSubscription(long id) {
        // remove(id) boxes the long and removes by value, because long does not narrow to the int
        // index overload.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        }
        else {
            selectedIds.add(id);
        }
        adapter.notifyDataSetChanged();
        
        int selCount = selectedIds.size();
        boolean selected = selCount > 0 ? true : false;
        // The first selection opens delete mode and removing the last one finishes it; checking
        // two rows then unchecking both gives counts 2, 1, 0, and the mode closes at 0.
        setActionMode(selected ? ActionModeType.DELETE_SUBSCRIPTIONS : ActionModeType.NO_ACTION_MODE);
        updateSelectionCount(selCount);
    }

    private void setActionMode(ActionModeType type) {
        // The outgoing mode is finished before the new type is stored, so its teardown in
        // onDestroyActionMode runs for the type it was started with. A new mode is started only
        // when no mode is open.
        if (actionMode != null && actionModeType != type) {
            // finish runs onDestroyActionMode, which nulls actionMode and resets the type, so the
            // assignment below then overwrites that reset.
            actionMode.finish();
        }
        actionModeType = type;
        
        if (actionModeType != ActionModeType.NO_ACTION_MODE && actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }
    }
    
    private void updateSelectionCount(int count) {
        // The title shows a count only in delete mode; in any other state the call does nothing.
        if (actionMode != null && actionModeType == ActionModeType.DELETE_SUBSCRIPTIONS) {
            actionMode.setTitle(getString(R.string.number_selected, count));
        }
    }
    // *********************
    
    // ****** Action mode callbacks *******
    
    /*
     * Rename subscriber methods
     */

    private void renameSubscriber() {
        //get new name and update view
        String newName = subscriberName.getText().toString().trim();
        // only do a rename is a new nickname has been provided.
        if(!newName.equals(tempSubscriberName)) {
            // A missing id is sent as -1; this fragment is passed as the response listener
            // argument.
            RestDispatcher.getInstance().getSubscribersOperations().renameSubscriber(getArguments().getLong(SUBSCRIBER_ID, -1), newName, null, this);
            // Also stores newName as tempSubscriberName, so the next comparison is made against
            // it.
            updateSubscriberDetail(newName);
        }
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Either a hardware Enter key-down or the IME done action ends rename mode, and ending it
        // is what commits the name in onDestroyActionMode.
        if((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            if (actionMode != null && actionModeType == ActionModeType.RENAME_SUBSCRIBER) {
                handled = true;
                actionMode.finish();    
            }
        }
        return handled;
    }

    /*
     * Action Mode Callbacks
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean handled = false;
        // Returning false when no type is set stops the system from showing the mode.
        if (actionModeType != ActionModeType.NO_ACTION_MODE) {
            MenuInflater inflater = mode.getMenuInflater();
            // Both modes share one menu; onPrepareActionMode shows only the item for the current
            // mode.
            inflater.inflate(R.menu.fragment_subscriber_detail_action_mode, menu);
            
            switch (actionModeType) {
                case RENAME_SUBSCRIBER:
                    handled = true;
                    mode.setTitle(getString(R.string.rename_subscriber_action_mode_title, tempSubscriberName));
                    
                    HashMap<String, Object> metadata = new HashMap<String, Object>();
                    metadata.put("ui_element_name", "first_name");
                    metadata.put("ui_context", "edit");
                    metadata.put("screen_name", getScreenName(metadata));
                    RemindEventHelper.sendTapEvent(metadata);
                    break;
                case DELETE_SUBSCRIPTIONS:
                    handled = true;    
                    metadata = new HashMap<String, Object>();
                    metadata.put("ui_element_name", "edit");
                    metadata.put("screen_name", getScreenName(metadata));
                    RemindEventHelper.sendTapEvent(metadata);
                    // The name stops taking focus so it cannot be edited while rows are being
                    // selected; teardown makes it editable again.
                    setSubscriberNameEditable(false);
                    break;
            }
        }
        return handled;
    }

    // sets the visibility of the menu items based on the action mode the user is in.
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        boolean handled = false;
        if (actionModeType != ActionModeType.NO_ACTION_MODE) {
            MenuItem renameSubscriberCancel = menu.findItem(R.id.subscriber_details_menu_rename_cancel);
            MenuItem deleteSubscriptionAction = menu.findItem(R.id.ai_subscriber_details_delete);
            
            
            switch (actionModeType) {
                case RENAME_SUBSCRIBER:
                    handled = true;    
                    renameSubscriberCancel.setVisible(true);
                    deleteSubscriptionAction.setVisible(false);
                    break;
                case DELETE_SUBSCRIPTIONS:
                    handled = true;    
                    renameSubscriberCancel.setVisible(false);
                    deleteSubscriptionAction.setVisible(true);
                    break;
            }
        }
        return handled;
    }

    // cancels the rename, or asks for confirmation before deleting the selected subscriptions
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.subscriber_details_menu_rename_cancel:
            mode.setTag(CANCEL_RENAME);
            mode.finish();
            break;
        case R.id.ai_subscriber_details_delete:
            // Quantity string chosen by selection count, formatted with the current name and that
            // count.
            String message = getResources().getQuantityString(R.plurals.delete_subscriptions_from_subscriber, selectedIds.size(),
                    subscriberName.getText(), selectedIds.size());
            String title = getString(R.string.delete_subscription_from_subscriber_confirmation_title, subscriberName.getText());
            ConfirmationDialogFragment confirmDeleteDialog = new ConfirmationDialogFragment.Builder(null)
                        .setTitle(title)
                        .setMessage(message)
                        .setRequestId(DELETE_SUBSCRIPTION_REQUEST)
                        .build();
            // Targeting this fragment routes the user's choice back to onApprove or onCancel; the
            // delete mode stays open while the dialog shows.
            confirmDeleteDialog.setTargetFragment(this, 0);
            confirmDeleteDialog.show(getFragmentManager(), null);
            break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        switch (actionModeType) {
            case DELETE_SUBSCRIPTIONS:
                // Without DONT_CLEAR_YET the selection is dropped; after a confirmed delete it is
                // kept for the pending success callbacks to remove ids one by one.
                if (!DONT_CLEAR_YET.equals(mode.getTag())) {
                    selectedIds.clear();
                    adapter.notifyDataSetChanged();
                }
                setSubscriberNameEditable(true);
                break;
            case RENAME_SUBSCRIBER:
                hideKeyboard();
                subscriberName.clearFocus();
                // Compared by reference, which matches because the cancel item stores the very
                // same CANCEL_RENAME object; any other ending, such as the done key or closing the
                // bar, renames.
                if (mode.getTag() == CANCEL_RENAME) {
                    updateSubscriberDetail(tempSubscriberName);
                }
                else {
                    renameSubscriber();
                }
                break;
        }
        // Both are reset so the next setActionMode sees no open mode and starts a fresh one.
        actionMode = null;
        actionModeType = ActionModeType.NO_ACTION_MODE;    
    }
    
    @Override
    public void onApprove(int requestId, Bundle arguments) {
        switch(requestId) {
            case DELETE_SUBSCRIPTION_REQUEST:
                HashMap<String, Object> metadata = new HashMap<String, Object>();
                metadata.put("ui_element_name", "remove");
                metadata.put("ui_context", "edit");
                metadata.put("screen_name", getScreenName(metadata));
                RemindEventHelper.sendTapEvent(metadata);
                // One delete request is sent for each selected id; each success removes that id
                // from the selection and redraws the list.
                for (final long id: selectedIds) {
                    RestDispatcher.getInstance().getGroupsOperations().deleteGroupSubscriber(id,
                            getArguments().getLong(SUBSCRIBER_ID), new RemindRequest.OnResponseSuccessListener<Subscriber>() {
                                @Override
                                public void onResponseSuccess(Subscriber response, Bundle additionalData) {
                                    selectedIds.remove(id);
                                    adapter.notifyDataSetChanged();
                                }
                            }, SubscriberDetailsFragment.this);

                    GAHelper.sendEventTracking(R.id.ai_subscriber_details_delete);
                }
                // Finishing with DONT_CLEAR_YET closes the bar while keeping selectedIds for the
                // requests still in flight.
                if (actionMode != null && actionModeType == ActionModeType.DELETE_SUBSCRIPTIONS) {
                    actionMode.setTag(DONT_CLEAR_YET);
                    actionMode.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the dialog leaves the delete mode and its selection as they were.
     */
    @Override
    public void onCancel(int requestId, Bundle arguments) {
    }
    
    /**
     * Single place where the shown name changes: it stores the name, sets the text, attaches the
     * editor listener and retitles the activity if attached.
     */
    private void updateSubscriberDetail(String name) {
        tempSubscriberName = name;
        subscriberName.setText(name);
        subscriberName.setOnEditorActionListener(this);
        
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(name);
        }
    }
    
    /**
     * Both flags are set so the name neither takes focus by touch nor by other means.
     */
    private void setSubscriberNameEditable(boolean editable) {
        subscriberName.setFocusableInTouchMode(editable);
        subscriberName.setFocusable(editable);
    }

    /**
     * The same screen name is returned whatever metadata is passed.
     */
    @Override
    public String getScreenName(HashMap<String, Object> metadata) {
        return "individual_subscriber";
    }

    // **********************************

}
