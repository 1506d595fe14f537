/*
 * Shows one teacher's public classes as a list the user can join or leave, as the view half of a
 * presenter pair. The presenter is built from the teacher and finish-on-join flag that newInstance
 * stores in the arguments. Row taps and the done and report buttons go to the presenter. It
 * answers through the viewer methods here to fill the header, load the list, change a row's state,
 * show dialogs or close the activity. A leave confirmation carries its group in the dialog
 * arguments back to onApprove, and the report screen's result can show a popup.
 */
package com.garvonix.ui.fragments.group.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.OrganizationMember;
import com.garvonix.model.PublicGroup;
import com.garvonix.model.PublicGroupState;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.adapters.ClassesAdapter;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.presenters.SearchClassPresenter;
import com.garvonix.ui.viewers.SearchClassViewer;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class SearchClassFragment extends BaseMvpFragment<SearchClassPresenter> implements SearchableActivity.SearchableInterface, ConfirmationDialogFragment.UserSelectionListener, SearchClassViewer {
   public static final String TAG = SearchClassFragment.class.getName();

   /**
    * Argument keys written by newInstance and read back in createPresenter.
    */
   private static final String ARG_KEY_TEACHER = "teacher";
   private static final String ARG_KEY_FINISH_ON_JOIN = "finish_on_join";

   /**
    * Fragment manager tag for the leave dialog; the next key holds the group inside that dialog's
    * arguments.
    */
   private static final String CONFIRMATION_TAG_UNSUBSCRIBE = "unsubscribe";
   private static final String CONFIRMATION_UNSUBSCRIBE_CLASS = "class";

   /**
    * Request code for the report screen, matched in onSafeActivityResult.
    */
   protected static final int REQ_CODE_REPORT = 0;

   /**
    * Used both as the dialog's request id and its target request code; onApprove accepts no other
    * id.
    */
   private static final int CONFIRMATION_REQ_ID_UNSUBSCRIBE = 1;

   private ClassesAdapter adapter;
   private EnhancedTextView headerText;
   private ListView listView;
   private SearchableActivity.SearchBarCallback searchBarCallback;
   private View progressBar;
   private EnhancedButton doneButton;

   private View reportTeacherButton;


   /**
    * The fragment must be built here or given arguments under the same keys, since createPresenter
    * reads both values back from them.
    */
   public static SearchClassFragment newInstance(@NonNull OrganizationMember teacher, boolean finishOnJoin) {
      SearchClassFragment fragment = new SearchClassFragment();
      Bundle args = new Bundle();
      args.putSerializable(ARG_KEY_TEACHER, teacher);
      args.putBoolean(ARG_KEY_FINISH_ON_JOIN, finishOnJoin);
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Convenience form with finishOnJoin set to false.
    */
   public static SearchClassFragment newInstance(@NonNull OrganizationMember teacher) {
      return newInstance(teacher, false);
   }

   @Override
   public String getScreenName(Map<String, Object> metadata) {
      return "class_search_class_select";
   }

   @Override
   protected SearchClassPresenter createPresenter() {
      return new SearchClassPresenter((OrganizationMember)getArguments().getSerializable(ARG_KEY_TEACHER) , getArguments().getBoolean(ARG_KEY_FINISH_ON_JOIN));
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_search_class, container, false);

      listView = ViewFinder.byId(view, R.id.classes_list);

      // Inflated against the list so its layout params fit, but not attached; addHeaderView
      // attaches it below.
      View headerView = inflater.inflate(R.layout.search_class_header, listView, false);
      headerText = ViewFinder.byId(headerView, R.id.search_class_header_text);

      reportTeacherButton = ViewFinder.byId(view, R.id.report_teacher_button);
      reportTeacherButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            presenter.onReportClicked();
         }
      });

      // The header is added as not selectable, so it takes position 0 and ignores taps.
      listView.addHeaderView(headerView, null, false);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions include the header, so with one header a tap at position 1 maps to
            // adapter item 0.
            PublicGroup group = adapter.getItem(position - listView.getHeaderViewsCount());
            // The event name is chosen from the state before the presenter acts: a subscribed
            // group logs "joined_row", any other state "join_row".
            String eventName = group.getState() == PublicGroupState.SUBSCRIBED ? "joined_row" : "join_row";
            presenter.onClassClicked(group);
            RemindEventHelper.sendTapEvent(SearchClassFragment.this, eventName);
         }
      });
      adapter = new ClassesAdapter(getActivity());
      listView.setAdapter(adapter);

      doneButton = ViewFinder.byId(view, R.id.search_class_done_button);
      doneButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            presenter.onDoneClicked();
            RemindEventHelper.sendTapEvent(SearchClassFragment.this, "done");
         }
      });

      progressBar = ViewFinder.byId(view, R.id.search_class_progress);
      return view;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Runs once the activity exists so any keyboard left open by the previous screen is closed.
      hideKeyboard();
   }

   @Override
   public void onApprove(int requestId, Bundle args) {
      switch (requestId) {
         case CONFIRMATION_REQ_ID_UNSUBSCRIBE:
            // Reads back the group that displayUnsubscribeConfirmationDialog stored under the same
            // key.
            presenter.onUnsubscribeConfirmed((PublicGroup) args.getSerializable(CONFIRMATION_UNSUBSCRIBE_CLASS));
            break;
         default:
            throw new IllegalArgumentException("Invalid request ID: " + requestId);
      }
   }

   @Override
   public void onCancel(int requestId, Bundle args) { }

   @Override
   public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
         case REQ_CODE_REPORT:
            if (resultCode == Activity.RESULT_OK) {
               // A popup appears only for RESULT_OK with a true "report_sent" extra while
               // transactions are allowed; other results are ignored.
               if (data.getBooleanExtra("report_sent", false) && isTransactionSafe()) {
                  new PopupStyleCrouton.Builder(getActivity())
                          .setTitle(ResUtil.getString(R.string.report_sent))
                          .build()
                          .show();
               }
            }
            break;
      }
   }

   @Override
   public void displayTeacherName(String teacherName) {
      headerText.setText(ResUtil.getString(R.string.select_one_or_more_of_x_classes_below, teacherName));
   }

   @Override
   public void displayClasses(List<PublicGroup> classes) {
      // Swaps in the list and shows the list, done and report controls while hiding the progress
      // bar.
      adapter.setList(classes);
      listView.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.VISIBLE);

      reportTeacherButton.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
   }

   @Override
   public void refreshGroupState(PublicGroup group) {
      /**
       * Use the id to figure out which group we're talking about
       * so we can update the state.
       */
      for (int i = 0; i < adapter.getCount(); i++) {
         PublicGroup g = adapter.getItem(i);
         // Ids are compared with equals, and every row with the same id gets the new state.
         if (g.getId().equals(group.getId())) {
            g.setState(group.getState());
         }
      }

      // Refresh the list so it reflects the new group state.
      adapter.notifyDataSetChanged();
   }

   @Override
   public void displayUnsubscribeConfirmationDialog(PublicGroup group) {
      if (isTransactionSafe()) {
         ConfirmationDialogFragment unsubscribeDialog = new ConfirmationDialogFragment.Builder("unsubscribe_class")
                 .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_leave_X, group.getClassName()))
                 .setPositiveButtonText(ResUtil.getString(R.string.confirmation_dialog_yes), "yes")
                 .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                 .setRequestId(CONFIRMATION_REQ_ID_UNSUBSCRIBE)
                 .build();

         // The group is added to the built dialog's arguments so onApprove gets it back under the
         // same key.
         unsubscribeDialog.setTargetFragment(SearchClassFragment.this, CONFIRMATION_REQ_ID_UNSUBSCRIBE);
         unsubscribeDialog.getArguments().putSerializable(CONFIRMATION_UNSUBSCRIBE_CLASS, group);
         unsubscribeDialog.show(getFragmentManager(), CONFIRMATION_TAG_UNSUBSCRIBE);
      }
   }

   @Override
   public void displayRateLimitDialog() {
      if (isTransactionSafe()) {
         // The top back stack entry is popped before the one-button warning dialog is shown, which
         // has no tag.
         getActivity().getSupportFragmentManager().popBackStack();
         new ConfirmationDialogFragment.Builder("rate_dialog")
                 .setTitle(ResUtil.getString(R.string.sorry_you_cant_view_any_more_teachers_right_now))
                 .setPositiveButtonText(ResUtil.getString(R.string.okay))
                 .setTopImage(R.drawable.app_illustration_warning)
                 .setNegativeButtonHidden(true)
                 .build()
                 .show(getFragmentManager(), null);
      }
   }

   @Override
   public void displayProgressBar(boolean show) {
      progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
   }

   @Override
   public void displayNetworkError(RemindRequestException error) {
      // Network errors are handed to the base fragment's shared failure handling.
      onResponseFail(error);
   }

   @Override
   public void goToReport(OrganizationMember teacher) {
      if (isTransactionSafe()) {
         // Started for a result so onSafeActivityResult can confirm a sent report.
         Intent intent = ReportToRemindActivity.makeIntent(new ReportToRemindActivity.TeacherReportData(teacher));
         startActivityForResult(intent, REQ_CODE_REPORT);
      }
   }

   @Override
   public void close() {
      if (isTransactionSafe()) {
         // Finishes without setting a result.
         getActivity().finish();
      }
   }

   @Override
   public void closeWithGroupId(Long groupId) {
      if (isTransactionSafe()) {
         Activity activity = getActivity();
         // The activity's own launching intent is reused as the result and gets "group_id" added
         // before RESULT_OK is set.
         Intent resultIntent = activity.getIntent();
         resultIntent.putExtra("group_id", groupId);
         activity.setResult(Activity.RESULT_OK, resultIntent);
         activity.finish();
      }
   }

   @Override
   public CharSequence getTitleText() {
      return ResUtil.getText(R.string.select_a_class);
   }

   @Override
   public CharSequence getSearchHint() {
      // The search methods below give no hint, toolbar 0, no search button, and ignore filter text
      // and callbacks.
      return null;
   }

   @Override
   public int getDefaultToolbar() {
      return 0;
   }

   @Override
   public void onSearchChanged(String filter) {

   }

   @Override
   public boolean hasSearchButton() {
      return false;
   }

   @Override
   public void setSearchCallback(SearchableActivity.SearchBarCallback callback) {
   }

   @Override
   public int getBackIndicator() {
      return R.drawable.actionbar_arrow;
   }

   @Override
   public void showDoneButton(boolean show) {
       // Toggles only the done button; displayClasses always shows it.
       doneButton.setVisibility(show ? View.VISIBLE : View.GONE);
   }

}
