/*
 * Lists groups a subscriber can be copied into and asks for confirmation before copying. The
 * presenter, built from the subscriber id argument, fills the list through showListData and
 * answers a tap with showCopyConfirmation. The confirmation dialog targets this fragment, so
 * onApprove receives the group id and passes it to the presenter's onCopyConfirmed. When the
 * presenter reports onCopyComplete, it is forwarded to the host through CopyToClassListener.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.ui.adapters.CopyToClassAdapter;
import com.garvonix.ui.presenters.CopyToClassPresenter;
import com.garvonix.ui.viewers.CopyToClassViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class CopyToClassFragment extends BaseMvpFragment<CopyToClassPresenter>
    implements AdapterView.OnItemClickListener, ConfirmationDialogFragment.UserSelectionListener, CopyToClassViewer {

  public static final String TAG = CopyToClassFragment.class.getSimpleName();
  public static final int COPY_CONFIRM_MOVE = 0;
  public static final String CONFIRM_MOVE_TAG = "confirm_move";
  public static final String SUBSCRIBER_NAME = "subscriber_name";
  public static final String SUBSCRIBER_ID = "subscriber_id";
  public static final String GROUP_ID = "group_id";

  /**
   * Child indices in the ViewFlipper; this code never selects child 0.
   */
  private static final int SHOW_LIST = 1;
  private static final int SHOW_EMPTY = 2;
  private ViewFlipper listOrEmpty;
  private CopyToClassAdapter adapter;
  @Nullable private CopyToClassListener listener;

  public static CopyToClassFragment newInstance(Bundle bundle) {
    final CopyToClassFragment fragment = new CopyToClassFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Only COPY_CONFIRM_MOVE is handled. The group id is read from the dialog's returned argument
   * Bundle, where appendArguments placed it.
   */
  @Override public void onApprove(final int requestReference, final Bundle metadata) {
    if (requestReference == COPY_CONFIRM_MOVE) {
      presenter.onCopyConfirmed(metadata.getLong(GROUP_ID));
    }
  }

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    // A host context that does not implement CopyToClassListener makes this cast throw at attach
    // time.
    listener = (CopyToClassListener) context;
  }

  /**
   * Declining leaves everything as it is, and no copy is started.
   */
  @Override public void onCancel(final int requestReference, final Bundle metadata) {
  }

  @Override public void onCopyComplete() {
    if (listener != null) {
      listener.onCopyComplete();
    }
  }

  @Override public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    final View fragmentLayout = inflater.inflate(R.layout.fragment_copy_to_class, container, false);
    final ListView list = fragmentLayout.findViewById(android.R.id.list);
    adapter = new CopyToClassAdapter();
    list.setAdapter(adapter);
    list.setOnItemClickListener(this);

    listOrEmpty = ViewFinder.byId(fragmentLayout, R.id.list_or_empty);

    return fragmentLayout;
  }

  @Override public void onDetach() {
    listener = null;
    super.onDetach();
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    presenter.onGroupClicked(adapter.getItem(position));
  }

  @Override public void showCopyConfirmation(final Group group) {
    // When isTransactionSafe reports false, the tap is dropped and no dialog is shown.
    if (!isTransactionSafe()) {
      return;
    }

    final String studentName = getArguments().getString(SUBSCRIBER_NAME);
    final Bundle bundle = new Bundle();
    bundle.putLong(SUBSCRIBER_ID, getArguments().getLong(SUBSCRIBER_ID));
    bundle.putLong(GROUP_ID, group.getId());
    final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(CONFIRM_MOVE_TAG)
        .appendArguments(bundle)
        .setTitle(SpannableUtils.getText(R.string.confirm_copy_title, studentName, group.getClassName()))
        .setMessage(ResUtil.getText(R.string.confirm_copy_subtitle))
        .setRequestId(COPY_CONFIRM_MOVE)
        .build();
    // Setting the target fragment lets the dialog's onAttach pick this fragment as its
    // UserSelectionListener.
    dialog.setTargetFragment(this, 0);
    dialog.show(getParentFragmentManager(), CONFIRM_MOVE_TAG);
  }

  @Override public void showListData(@NonNull final List<Group> mangerGroups) {
    adapter.setData(mangerGroups);
    // The flipper follows the data size: an empty list shows child 2, the empty view, and any
    // group shows child 1.
    listOrEmpty.setDisplayedChild(mangerGroups.size() > 0 ? SHOW_LIST : SHOW_EMPTY);
  }

  @Override public CopyToClassPresenter createPresenter() {
    // A missing SUBSCRIBER_ID argument gives the presenter 0.
    return new CopyToClassPresenter(getArguments().getLong(SUBSCRIBER_ID));
  }

  @Override public String getScreenName(final Map<String, Object> dataMap) {
    return "copy_to_class";
  }

  public interface CopyToClassListener {
    void onCopyComplete();
  }
}
