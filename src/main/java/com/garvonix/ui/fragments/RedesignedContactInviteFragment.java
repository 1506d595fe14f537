/*
 * Shows a dialog that lists one contact's phone numbers and then their email addresses. Tapping an
 * entry sends that entry's data and the contact's lookup key to a listener, then closes the
 * dialog. The contact and an optional group name arrive in the arguments under CONTACT_KEY and
 * GROUP_NAME. onAttach resolves the listener from the target fragment, or from the activity when
 * no target is set. onCreateView builds the list, and onItemClick reports the selection.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.ui.adapters.ContactDataAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RedesignedContactInviteFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
  public static final String CONTACT_KEY = "contact_key";
  public static final String GROUP_NAME = "group_name";
  private OnContactMethodSelectedListener listener;
  private ContactDataAdapter adapter;
  private AndroidContact contact;
  private String groupName;

  /**
   * The dialog style is set in the constructor, before any dialog exists: no title bar, and the
   * transparent dialog theme.
   */
  public RedesignedContactInviteFragment() {
    super();
    setStyle(STYLE_NO_TITLE, R.style.Dialog_Transparent);
  }

  /**
   * If the chosen target does not implement OnContactMethodSelectedListener, the
   * ClassCastException is logged to Crashlytics and listener is left unassigned.
   */
  @Override public void onAttach(final Activity activity) {
    super.onAttach(activity);
    Object target = getTargetFragment();
    if (target == null) {
      // if there's no target, set the listener to the parent activity
      target = activity;
    }
    try {
      listener = (OnContactMethodSelectedListener) target;
    } catch (ClassCastException cce) {
      Crashlytics.logException(cce);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.redesigned_fragment_contact_invite, container, false);

    ListView listView = (ListView) view.findViewById(android.R.id.list);

    //get contact info
    contact = (AndroidContact) getArguments().getSerializable(CONTACT_KEY);
    groupName = getArguments().getString(GROUP_NAME);
    // Without a contact there is nothing to list, so the dialog dismisses itself and returns no
    // view.
    if (contact == null) {
      dismiss();
      return null;
    }

    EnhancedTextView title = (EnhancedTextView) ViewFinder.byId(view, R.id.add_to_class_title);
    // The "add to class" title is hidden when the group name is null or empty.
    if (TextUtils.isEmpty(groupName)) {
      title.setVisibility(View.GONE);
    } else {
      title.setText(CommonUtils.getText(R.string.add_to_class_name, groupName));
    }
    ImageView closeButton = (ImageView) ViewFinder.byId(view, R.id.close_button);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        dismiss();
      }
    });

    //build adapter data
    final ArrayList<AndroidContactInfo> contactPoints = new ArrayList<>();
    // Phones are added before emails, and a null list is skipped. This order fixes the adapter
    // positions: with two phones and one email, positions 0–1 are the phones and position 2 is the
    // email.
    final List<AndroidContactInfo> phoneNumbers = contact.getPhoneNumbers();
    final List<AndroidContactInfo> emailAddresses = contact.getEmailAddresses();

    if (phoneNumbers != null) {
      contactPoints.addAll(contact.getPhoneNumbers());
    }

    if (emailAddresses != null) {
      contactPoints.addAll(contact.getEmailAddresses());
    }

    //set up adapter
    adapter = new ContactDataAdapter();
    adapter.setData(contactPoints);
    listView.setAdapter(adapter);
    // Passing null removes the separators between list rows.
    listView.setDivider(null);
    listView.setOnItemClickListener(this);

    return view;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    // A null item is ignored. Otherwise its data and the contact's lookup key go to the listener.
    // dismissAllowingStateLoss closes the dialog even if the host's state has already been saved,
    // where a plain dismiss would throw.
    AndroidContactInfo info = adapter.getItem(position);
    if (info != null) {
      listener.onContactInfoSelected(info.getData(), contact.getLookupKey());
      dismissAllowingStateLoss();
    }
  }

  /**
   * Interface for notifying the target of the selected contact method
   */
  public interface OnContactMethodSelectedListener {
    /**
     * Called when user selects a contact method.
     * @param contactMethod the contact method selected
     * @param contactKey the lookup key related to this contact method
     */
    void onContactInfoSelected(final String contactMethod, String contactKey);
  }
}
