/*
 * Drives the screen for composing a new message or editing an existing one, from picking
 * recipients, writing the body and attaching files to scheduling and submitting. onCreateView
 * builds the views and, on the first run only, fills the form from the arguments: a group, a
 * stored message loaded in stages, or a blank draft. Recipient, text, attachment and schedule
 * changes all end in updateSubmitButton, which reads charactersLeft, the attachments map and the
 * original* baseline fields. Submitting runs a send-time check, then an optional age-check dialog,
 * then posts or patches the message. Back navigation compares against the same baseline to decide
 * whether to ask before discarding the draft.
 */
package com.garvonix.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.database.DataProvider;
import com.garvonix.loaders.FilesLoader;
import com.garvonix.loaders.RecipientsLoader;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.loaders.SingleMessageLoader;
import com.garvonix.model.ErrorCode;
import com.garvonix.model.FileContentType;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.model.Message;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RecipientType;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.adapters.RecipientCursorAdapter;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.ui.views.ChipsEditTextView;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment that is both the compose form and the callback target for every dialog and child
 * fragment it opens (schedule picker, attachment chooser, voice recorder, extras panel,
 * confirmations), so each of those reports straight back into these methods.
 */
@SuppressWarnings("MagicNumber")
public class SendMessageFragment extends FormSubmitFragment implements TextWatcher,
        ScheduleDialogFragment.OnScheduleListener,
        ChipsEditTextView.RecipientsListener,
        SingleSelectionDialogFragment.OnSelectionDoneListener,
        ComposeExtrasFragment.OnActionListener, AdapterView.OnItemClickListener,
        CheckGroupsWithChildrenFragment.onCompleteListener,
        RecordVoiceClipFragment.RecordVoiceClipInterface,
        LoaderManager.LoaderCallbacks<Cursor>,
        ConfirmationDialogFragment.UserSelectionListener {

    /**
     * Request ids for ConfirmationDialogFragment; each is passed both to setRequestId and
     * setTargetFragment, and onApprove switches on it to pick the follow-up action.
     */
    private static final int TIMING_CONFIRMATION = 0;
    private static final int DELETE_MESSAGE_CONFIRMATION = 1;
    private static final int OVER_13_CONFIRMATION = 2;
    private static final int DISCARD_DRAFT_CONFIRMATION = 3;

    public static final String TAG = "SendMessageDialogFragment";
    /**
     * Target request code for the attachment-source selection dialog, checked in onItemSelected.
     */
    private static final int FILE_ATTACHMENTS = 1;
    private static final int RECORD_AUDIO_NOTE = 3;
    /**
     * Sentinel stored in whenToSend meaning "no schedule": the banner is hidden and the message is
     * posted without a send time.
     */
    private static final long SEND_IMMEDIATELY = -1;

    /**
     * Activity request codes for the camera and gallery Intents, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_SELECT = 2;
    /**
     * Validation annotations: the body must be non-empty, and server errors for the "body" field
     * are mapped onto this view.
     */
    @Required(messageResId = R.string.field_required)
    @MatchServerErrors("body")
    private EnhancedEditText messageBodyView;
    private ImageButton extrasButtonView;
    private TextView charCounterView;
    private LinearLayout composeBodyContainer;
    private RecipientCursorAdapter adapter;
    /**
     * Server errors under "base" are shown on the recipients bar, which must also hold at least
     * one recipient.
     */
    @Required(messageResId = R.string.field_required)
    @MatchServerErrors("base")
    private ChipsEditTextView recipientsView;
    /**
     * Set by onLoadFinished when the user owns at least one group the groups query matches; when
     * true every submit goes through CheckGroupsWithChildrenFragment before sending.
     */
    private boolean requireGroupAgeCheck;
    /**
     * Absolute path of the file handed to the camera app; held only between takePicture and
     * onActivityResult, which clears it.
     */
    private String currentPhotoPath;
    private View messageScheduledBanner;

    private EnhancedTextView messageScheduledText;
    /**
     * Scheduled send time in epoch milliseconds, or SEND_IMMEDIATELY; it drives the banner, the
     * submit label, the timing check and the request body.
     */
    private long whenToSend = SEND_IMMEDIATELY;
    private OnMessageOutListener listener;
    /**
     * Baseline attachments for edit mode; isDirty and updateSubmitButton compare
     * getAttachedFiles() against it.
     */
    private List<FileInfo> originalFiles = new ArrayList<FileInfo>();
    private LinearLayout attachmentsContainer;
    /**
     * Runnable that hides the recipient-count bubble; created once and reused so a pending hide
     * can be cancelled with removeCallbacks.
     */
    private Runnable removeRecipientProgressTask;
    private View bubbleView;
    private TextView bubbleTitle;
    private EnhancedCheckableButton bubbleFirstContactText;
    private EnhancedCheckableButton bubbleSecondContactText;
    private EnhancedCheckableButton bubbleThirdContactText;
    private EnhancedButton submitButton;
    /**
     * True while the soft keyboard is judged open by the global layout listener.
     */
    private boolean keyboardShown;
    /**
     * Set when the extras button is tapped with the keyboard open; the layout listener opens the
     * extras panel once it has reacted to the keyboard change.
     */
    private boolean extrasRequested;
    /**
     * Makes the argument-driven loading in onCreateView run once per fragment instance, not again
     * each time the view is rebuilt.
     */
    private boolean initialLoad = true;

    /**
     * Attached files keyed by their Uri; the value is the server file id, or null while the upload
     * is still running. A null value blocks submit.
     */
    private Map<Uri, String> attachments = new HashMap<Uri, String>();
    private View progressBarView;
    /**
     * Baseline recipients; left null until a loader or the first onRecipientsChange call fills it.
     */
    private List<RecipientEntry> originalRecipients;
    private String originalMessageBody;
    /**
     * Cached result of updateCharCounter; updateSubmitButton reads it, so the counter must be
     * refreshed before the button.
     */
    private int charactersLeft;
    /**
     * Baseline schedule compared with whenToSend; -1 here matches SEND_IMMEDIATELY.
     */
    private long originalScheduleDate;
    private View keyboardContentView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Outcome of isItGoodTime; the two bad values each lead to a confirmation dialog before
     * sending.
     */
    private enum Timing {TOO_EARLY, TOO_LATE, GOOD_TIME}

    ;

    /**
     * Builds the fragment with its arguments; a message id above zero puts the screen into edit
     * mode, and activeView picks what gets focus first (see showActiveView).
     */
    public static SendMessageFragment newInstance(Long selectedGroupId,
                                                  Long selectedMessageId,
                                                  int activeView) {
        Bundle args = new Bundle();
        args.putLong("group_id", selectedGroupId);
        args.putLong("message_id", selectedMessageId);
        args.putInt("active_view", activeView);

        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        sendMessageFragment.setArguments(args);
        return sendMessageFragment;
    }

    /**
     * Resolves the callback that receives onMessageSent: the target fragment when one is set,
     * otherwise the host activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final Object targetFragment = getTargetFragment();
        final Object caller = targetFragment == null ? activity : targetFragment;

        try {
            listener = (OnMessageOutListener) caller;
        } catch (ClassCastException e) {
            // Converts the cast failure into an IllegalArgumentException that names the class
            // lacking the callback, so a wrong host fails as soon as it attaches.
            throw new IllegalArgumentException("SendMessageDialogFragment's"
                    + " dialog caller "
                    + caller.getClass().getName()
                    + " must implement callback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Starts the groups cursor loader whose result sets requireGroupAgeCheck; the id only has
        // to be unique within this fragment's LoaderManager.
        getLoaderManager().initLoader(16, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_send_message,
                container, false);

        messageBodyView = (EnhancedEditText) ViewHolder.get(view, R.id.compose_message_body);
        messageBodyView.setOnTouchListener(new TrackableFieldTapListener<EnhancedEditText>(this, "body"));
        // The fragment is the body's TextWatcher, so each edit refreshes the counter and the
        // submit state.
        messageBodyView.addTextChangedListener(this);
        composeBodyContainer = (LinearLayout) ViewHolder.get(view, R.id.compose_message_body_container);
        progressBarView = ViewHolder.get(view, R.id.progress_indicator);

        extrasButtonView = (ImageButton) ViewHolder.get(view, R.id.compose_extras_button);
        extrasButtonView.setOnClickListener(new TrackableClickListener<ImageButton>(this, "dots"));

        adapter = new RecipientCursorAdapter(getActivity(), 0);
        ListView listView = (ListView) ViewHolder.get(view, android.R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        listView.setAdapter(adapter);

        recipientsView = (ChipsEditTextView) view.findViewById(R.id.compose_to_bar);
        recipientsView.setOnTouchListener(new TrackableFieldTapListener<ChipsEditTextView>(this, "to"));
        // The list below and the recipients bar share one adapter, so selections made in either
        // place show up in both.
        recipientsView.setAdapter(adapter);
        recipientsView.registerRecipientsListener(this);
        listView.setOnItemClickListener(this);

        bubbleView = ViewHolder.get(view, R.id.bubble_view);
        bubbleFirstContactText = (EnhancedCheckableButton) ViewHolder.get(view, R.id.contact_1);
        bubbleSecondContactText = (EnhancedCheckableButton) ViewHolder.get(view, R.id.contact_2);
        bubbleThirdContactText = (EnhancedCheckableButton) ViewHolder.get(view, R.id.contact_3);
        bubbleTitle = (TextView) ViewHolder.get(view, R.id.bubble_title);

        charCounterView = (TextView) ViewHolder.get(view, R.id.compose_char_counter);
        submitButton = (EnhancedButton) ViewHolder.get(view, R.id.btn_compose_submit);

        messageScheduledBanner = ViewHolder.get(view, R.id.message_scheduled_banner);
        messageScheduledBanner.setOnClickListener(this);
        messageScheduledText = (EnhancedTextView) ViewHolder.get(view, R.id
                .message_scheduled_text);
        view.findViewById(R.id.unschedule_message_button).setOnClickListener(
                new TrackableClickListener<View>(this, "remove_schedule"));

        attachmentsContainer = (LinearLayout) ViewHolder.get(view, R.id.message_attachments_icons_container);
        // When the view is rebuilt, thumbnails are restored from the attachments map that outlived
        // the old view; uploads still in flight come back with their spinner showing because their
        // id is null.
        for (final Uri itemUri : attachments.keySet()) {
            addAttachmentThumb(attachments.get(itemUri), itemUri);
        }

        // Re-applies the current schedule so the banner and submit label match whenToSend on a
        // rebuilt view.
        onDateSet(whenToSend);

        if (initialLoad) {
            initialLoad = false;
            long messageId = getArguments().getLong("message_id", -1);

            // A message id of zero or less means a new message: a group id at or above zero
            // pre-fills that group as a recipient, otherwise the form starts blank with empty
            // baselines.
            if (messageId <= 0) {
                long groupId = getArguments().getLong("group_id", -1);
                if (groupId >= 0) {
                    //noinspection NullableProblems
                    new SingleGroupLoader(groupId) {
                        @Override
                        protected void onPostExecute(Group group) {
                            // The async result can arrive after the fragment has gone, so nothing
                            // is touched unless a transaction is still possible.
                            if (group == null || !isTransactionSafe()) {
                                return;
                            }

                            // Baselines for a group-seeded draft are set before adding the
                            // recipient; originalRecipients stays null so onRecipientsChange makes
                            // the group entry the baseline.
                            originalMessageBody = "";
                            originalScheduleDate = -1; //No date
                            originalFiles = new ArrayList<FileInfo>(0);
                            recipientsView.addRecipient(RecipientEntry.generateGroupEntry(group.getId(), group.getClassName(), group.getSubscribersCount()));
                        }
                    }.execute();
                } else {
                    // Blank new draft: every baseline is empty, so the form counts as dirty as
                    // soon as anything is entered.
                    originalRecipients = new ArrayList<RecipientEntry>(0);
                    originalMessageBody = "";
                    originalScheduleDate = -1; //No date
                }
            } else {
                //noinspection NullableProblems
                new SingleMessageLoader(messageId) {
                    @Override
                    protected void onPostExecute(final Message message) {
                        if (message == null || !isTransactionSafe()) {
                            return;
                        }

                        // The body and schedule baselines are set from the stored message before
                        // the body text is applied, so the text change that follows compares equal
                        // and does not mark the form changed.
                        originalMessageBody = message.getBody();
                        originalScheduleDate = DateUtils.getDateAsLong(message.getSendAtDate());

                        new RecipientsLoader(getActivity(), message.getId()) {
                            @Override
                            protected void onPostExecute(List<RecipientEntry> recipientEntries) {
                                super.onPostExecute(recipientEntries);

                                if (!isTransactionSafe() || recipientEntries == null) {
                                    return;
                                }
                                recipientsView.addMultiRecipients(recipientEntries);
                            }
                        }.execute();
                        messageBodyView.setText(originalMessageBody);
                        // Places the cursor after the loaded text.
                        messageBodyView.setSelection(originalMessageBody.length());
                        onDateSet(originalScheduleDate);

                        if (message.getFilesCount() > 0) {
                            //noinspection NullableProblems
                            new FilesLoader(message.getId()) {
                                @Override
                                protected void onPostExecute(List<FileInfo> fileInfos) {
                                    if (!isAdded() || isRemoving()) {
                                        return;
                                    }

                                    // The baseline becomes the loaded list even when null, before
                                    // the null check returns.
                                    originalFiles = fileInfos;

                                    if (fileInfos == null) {
                                        return;
                                    }

                                    for (FileInfo fileInfo : fileInfos) {
                                        if (!isTransactionSafe()) {
                                            continue;
                                        }
                                        // Stored files are keyed by their tracked URL and already
                                        // have ids, so their thumbnails show no upload spinner and
                                        // they do not block submit.
                                        attachments.put(Uri.parse(fileInfo.getUrls().getTracked()), fileInfo.getId());
                                        addAttachmentThumb(fileInfo.getId(), Uri.parse(fileInfo.getUrls().getTracked()));
                                    }
                                }
                            }.execute();
                        }
                    }
                }.execute();
            }

            // Focus choice from the arguments; 0, or any value other than 1 to 3, leaves focus
            // untouched.
            showActiveView(getArguments().getInt("active_view", 0) );

            // An Intent.EXTRA_STREAM Uri in the arguments is attached and starts uploading right
            // away.
            Uri fileUri = getArguments().getParcelable(Intent.EXTRA_STREAM);
            if (fileUri != null) {
                addAttachment(fileUri);
            }

            String messageBody = getArguments().getString(Intent.EXTRA_TEXT);
            // setText fires onTextChanged, which refreshes the counter and button itself; only the
            // branch without preset text has to do this by hand.
            if (messageBody != null) {
                messageBodyView.setText(messageBody);
            } else {
                updateCharCounter();
                updateSubmitButton();
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keyboard detection watches the first child of the activity's content frame for layout
        // changes.
        final View contentView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);

        keyboardContentView = contentView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once the fragment has lost its activity, the listener removes itself and stops.
                if (getActivity() == null) {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    return;
                }

                // Height gap between the root view and the content view; when it exceeds the
                // keyboard_height dimension the keyboard is taken to be open.
                int diff = (contentView.getRootView().getHeight() - contentView.getHeight());

                keyboardShown = diff > getResources().getDimension(R.dimen.keyboard_height);

                // Whenever the keyboard is open, extras are shown only if requested and otherwise
                // closed, so the panel and the keyboard do not stay open together.
                if (keyboardShown) {
                    showExtras(extrasRequested);
                    extrasRequested = false;
                }
                // Keyboard closed after an extras request: the panel opens now, and the flag is
                // cleared so it opens only once.
                if (extrasRequested) {
                    showExtras(true);
                    extrasRequested = false;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the keyboard listener from the observer it was added to, since the listener
        // refers to views of the destroyed layout.
        if (keyboardContentView != null && keyboardLayoutListener != null) {
            keyboardContentView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = null;
        keyboardContentView = null;
        super.onDestroyView();
    }
    @Override
    public void onStart() {
        super.onStart();
        String class_name = this.getClass().getName();
        boolean editing = getArguments().getLong("message_id") > 0;

        // Screen name is looked up under the class name plus "_edit" or "_new"; no hit is sent
        // when the map has no entry for that key.
        String screenName = GAHelper.GA_FRAGMENT_NAME_MAP.get(class_name + (editing ? "_edit" : "_new"));
        if (screenName != null) {
            Tracker tracker = TeacherApp.getGaTracker();
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Extras button toggles the panel. With the keyboard closed it opens now; with it open
            // the request is deferred to the layout listener and the keyboard is hidden first.
            case R.id.compose_extras_button:
                if (isExtrasVisible()) {
                    showExtras(false);
                } else {
                    if (!keyboardShown) {
                        showExtras(true);
                    }
                    extrasRequested = keyboardShown;
                    // Clearing focus before hiding the keyboard keeps a focused field from
                    // bringing it back.
                    View focusedView = getView() != null ? getView().findFocus() : null;
                    if (focusedView != null) {
                        focusedView.clearFocus();
                    }
                    hideKeyboard();
                }

                break;

            case R.id.message_scheduled_banner:
                onScheduleButtonClick();
                break;

            case R.id.unschedule_message_button:
                onDateSet(SEND_IMMEDIATELY);
                break;

            default:
                // Other clicks, including the submit button, go to FormSubmitFragment.
                super.onClick(view);
        }

    }

    @Override
    protected FormSubmitFragment.SubmitButton getSubmitButton() {
        return FormSubmitFragment.SubmitButton.button(submitButton);
    }

    /**
     * Choices are matched by their text against the full attachments array, so this still works
     * after onAttachFileButtonClick has dropped the camera entry from the list shown.
     */
    @Override
    public void onItemSelected(Object selectedObject, int targetRequestCode) {
        if (targetRequestCode == FILE_ATTACHMENTS) {
            if (selectedObject.equals(getResources().getStringArray(R.array.message_attachments)[0])) {
                HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
                trackingExtras.put("ui_element_name", "camera");
                trackingExtras.put("screen_name", "attach");
                RemindEventHelper.sendTapEvent(trackingExtras);

                takePicture();
            } else if (selectedObject.equals(getResources().getStringArray(R.array.message_attachments)[1])) {
                HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
                trackingExtras.put("ui_element_name", "photo_album");
                trackingExtras.put("screen_name", "attach");
                RemindEventHelper.sendTapEvent(trackingExtras);

                choosePicture();
            }
        }
    }

    private void choosePicture() {
        // ACTION_GET_CONTENT limited to openable local images; the chosen Uri comes back in
        // onActivityResult as REQUEST_IMAGE_SELECT.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);

        galleryIntent.setType("image/*");
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"),
                REQUEST_IMAGE_SELECT);
    }

    public void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Only continues when some app can handle image capture and an output file could be made;
        // otherwise the tap does nothing.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            final File photoFile = createImageFile();
            if (photoFile != null) {
                Uri photoURI = Uri.fromFile(photoFile);
                // The camera app writes the full image to this file, so the result Intent carries
                // no data and onActivityResult rebuilds the Uri from currentPhotoPath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

                currentPhotoPath = photoFile.getAbsolutePath();
            }
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory named from a yyyyMMdd_HHmmss
     * timestamp; createTempFile adds a unique part after the prefix. Returns null when external
     * storage is not mounted or creation fails.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "REMIND101_" + timeStamp;
        File imageFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);

            // Make sure the directory exists
            path.mkdir();
            try {
                imageFile = File.createTempFile(imageFileName,  /* prefix */
                        ".jpg",         /* suffix */
                        path        /* directory */
                );
                return imageFile;
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results attach nothing, but the saved photo path is cleared whatever
        // the outcome.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    if (currentPhotoPath != null) {
                        Uri photoURI = Uri.fromFile(new File((currentPhotoPath)));
                        addAttachment(photoURI);
                    }
                    break;
                case REQUEST_IMAGE_SELECT:
                    if (data != null) {
                        addAttachment(data.getData());
                    }
                    break;
            }
        }
        currentPhotoPath = null;
    }

    /**
     * The map entry and thumbnail are added only if the upload could start; the null id marks the
     * file as pending.
     */
    private void addAttachment(final Uri itemUri) {
        boolean upload = startFileUpload(itemUri);
        if (upload) {
            attachments.put(itemUri, null);
            addAttachmentThumb(null, itemUri);
        }
    }

    /**
     * Works out an upload name, starts the upload and returns true, or shows an alert and returns
     * false when no path can be found for the Uri.
     */
    private boolean startFileUpload(final Uri imageUri) {
        String filePath = getFilePath(imageUri);

        if (TextUtils.isEmpty(filePath)) {
            generalAlert(getString(R.string.unable_to_fetch_file));
            return false;
        }

        String uploadFileName;
        File file = new File(filePath);

        // A real local file keeps its own name; otherwise the name is "untitled." plus an
        // extension taken from the MIME type, e.g. "image/png" gives "untitled.png", and an
        // unknown type gives "untitled.dat".
        if (file.exists()) {
            uploadFileName = file.getName();
        } else {
            String mimeType = getFileMimeType(imageUri);

            String ext = mimeType;

            if (!TextUtils.isEmpty(mimeType)) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
            if (TextUtils.isEmpty(ext)) {
                ext = "dat";
            }
            uploadFileName = "untitled." + ext;
        }

        RestDispatcher.getInstance().getMessagesOperations().uploadFile(imageUri, uploadFileName,
                new RemindRequest.OnResponseSuccessListener<FileInfo>() {
                    @Override
                    public void onResponseSuccess(FileInfo response, Bundle additionalData) {
                        String id = response.getId();
                        // The "file_name" entry is parsed as a Uri and matched against the
                        // attachment keys and thumbnail tags, so it must hold the attachment's Uri
                        // as a string.
                        String fileUriString = additionalData.getString("file_name");
                        if (id == null || fileUriString == null) {
                            return;
                        }
                        Uri fileUri = Uri.parse(fileUriString);
                        // The id is stored only if the attachment is still present; a thumbnail
                        // removed during the upload is not brought back.
                        if (attachments.containsKey(fileUri)) {
                            attachments.put(fileUri, id);
                        }

                        // Marks the matching thumbnail as uploaded by setting its id tag and
                        // hiding its spinner, then re-checks the button, since a pending upload
                        // was what kept it disabled.
                        for (int i = 0; i < attachmentsContainer.getChildCount(); ++i) {
                            View child = attachmentsContainer.getChildAt(i);
                            if (child != null && fileUri.equals(child.getTag(R.id.attachment_uri_tag))) {
                                child.setTag(R.id.attachment_id_tag, id);
                                ViewHolder.get(child, R.id.attachment_upload_progress).setVisibility(View.GONE);
                                break;
                            }
                        }
                        updateSubmitButton();
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(ErrorCode errorCode, String errorMessage, Map<String, String> errorFieldMapping) {
                        // On failure every thumbnail still without an id is removed along with its
                        // map entry; i is stepped back after each removal because the following
                        // children shift down one index.
                        for (int i = 0; i < attachmentsContainer.getChildCount(); ++i) {
                            View child = attachmentsContainer.getChildAt(i);
                            if (child != null && child.getTag(R.id.attachment_id_tag) == null) {
                                attachments.remove(child.getTag(R.id.attachment_uri_tag));
                                attachmentsContainer.removeView(child);
                                updateAttachmentDivider();
                                --i;
                            }
                        }
                        updateCharCounter();
                        updateSubmitButton();
                        // Passes the error to the shared form error handling once the attachments
                        // are cleaned up.
                        SendMessageFragment.this.onResponseFail(errorCode, errorMessage, errorFieldMapping);
                    }
                });
        return true;
    }

    /**
     * Inflates one thumbnail tagged with its Uri and file id; the upload callbacks and close
     * button find it again through these tags.
     */
    private void addAttachmentThumb(final String fileId, final Uri itemUri) {
        View v = View.inflate(getActivity(), R.layout.attachment_thumbnail, null);
        v.setTag(R.id.attachment_uri_tag, itemUri);
        v.setTag(R.id.attachment_id_tag, fileId);
        final View spinner = ViewHolder.get(v, R.id.attachment_upload_progress);
        View thumbCloser = ViewHolder.get(v, R.id.attachment_thumbnail_close);
        thumbCloser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button's parent is the thumbnail; the attachment is dropped by the Uri
                // tag and the counter and button are refreshed, since the attachment count feeds
                // getCharactersLeft.
                if (v.getParent() != null) {

                    HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
                    trackingExtras.put("ui_element_name", "remove_attach");
                    trackingExtras.put("screen_name", getScreenName(trackingExtras));
                    RemindEventHelper.sendTapEvent(trackingExtras);

                    View thumb = (View) v.getParent();
                    attachments.remove(thumb.getTag(R.id.attachment_uri_tag));
                    attachmentsContainer.removeView(thumb);
                    updateAttachmentDivider();
                    updateCharCounter();
                    updateSubmitButton();
                }
            }
        });
        ImageView thumbView = (ImageView) ViewHolder.get(v, R.id.attachment_thumbnail_image);


        // The icon depends on the simplified MIME type: images are loaded and center-cropped with
        // Picasso, known document, archive, video and audio types get fixed icons, anything else a
        // generic one.
        String mimeType = getFileMimeType(itemUri);
        switch (FileContentType.simplifyMimeType(mimeType)) {
            case IMAGE:
                Picasso.with(getActivity()).load(itemUri)
                        .resizeDimen(R.dimen.attached_image_thumb_width, R.dimen.attached_image_thumb_height)
                        .centerCrop().placeholder(R.color.remind101_white)
                        .error(R.color.remind101_orange_red).into(thumbView);
                break;
            case PDF:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_pdf));
                break;
            case PPT:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_ppt));
                break;
            case XLS:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_xls));
                break;
            case DOC:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_doc));
                break;
            case ZIP:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_zip));
                break;
            case TXT:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_txt));
                break;
            case VIDEO:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_compose_attach_movie));
                break;
            case AUDIO:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_compose_attach_voice_preview));
                break;
            default:
                thumbView.setImageDrawable(getResources().getDrawable(R.drawable.ic_messagedetail_filetype_unknown));
                break;
        }

        // The spinner stays visible until an upload success hides it.
        if (fileId == null) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }

        attachmentsContainer.addView(v);
        updateAttachmentDivider();
        updateCharCounter();
        updateSubmitButton();
    }

    /**
     * Asks the content resolver for the type first and only when that is empty guesses from the
     * resolved path's file extension.
     */
    private String getFileMimeType(Uri uri) {
        //try android content provider first
        String mime = getActivity().getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mime)) {
            // Try to get file extension
            mime = URLConnection.guessContentTypeFromName(getFilePath(uri));
        }
        return mime;
    }

    /**
     * Looks up the file path through the DATA column of the Uri's provider and falls back to the
     * Uri's own path when no value comes back; returns null for a null Uri or when the query
     * throws.
     */
    public String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        try {
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null) {
                try {
                    // Reads the first row only; a provider with no DATA column or no rows leaves
                    // path null and leads to the fallback.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    path = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            TeacherApp.log(e, "Unable to open file");
            return null;
        }

        if (path == null) {
            return uri.getPath();
        }

        return path;
    }

    /**
     * Submit first checks the send time: a bad time opens a confirmation and returns, and
     * onApprove later continues with the same age check or send as the good-time branch below.
     */
    @Override
    protected void onFormSubmitClick() {
        switch (isItGoodTime()) {
            case TOO_EARLY: {
                // The dialog shows the time in question, which is now when nothing is scheduled,
                // formatted by DateUtils.i18nTimeFormat.
                ConfirmationDialogFragment dialogFragment =
                        new ConfirmationDialogFragment.Builder(null)
                                .setTitle(getText(R.string.timing_confirmation_title))
                                .setMessage(getString(R.string.too_early_confirmation,
                                        DateUtils.i18nTimeFormat.format(whenToSend == SEND_IMMEDIATELY ? new Date() : whenToSend)))
                                .setRequestId(TIMING_CONFIRMATION)
                                .setPositiveButtonText(
                                        getString(R.string.timing_positive_button_caption))
                                .build();
                dialogFragment.setTargetFragment(this, TIMING_CONFIRMATION);
                dialogFragment.show(getFragmentManager(), null);
                return;
            }

            case TOO_LATE: {
                ConfirmationDialogFragment dialogFragment =
                        new ConfirmationDialogFragment.Builder(null)
                                .setTitle(getText(R.string.timing_confirmation_title))
                                .setMessage(getString(R.string.too_late_confirmation,
                                        DateUtils.i18nTimeFormat.format(whenToSend == SEND_IMMEDIATELY ? new Date() : whenToSend)))
                                .setRequestId(TIMING_CONFIRMATION)
                                .setPositiveButtonText(
                                        getString(R.string.timing_positive_button_caption))
                                .build();
                dialogFragment.setTargetFragment(this, TIMING_CONFIRMATION);
                dialogFragment.show(getFragmentManager(), null);
                return;
            }
        }
        // The age check only runs after the timing check has passed or been confirmed.
        if (requireGroupAgeCheck) {
            showOver13Dialog();

        } else {
            sendMessage();
        }
    }

    /**
     * The age-check fragment is added with commitAllowingStateLoss, and onAgeVerified with
     * OVER_13_CONFIRMATION sends the message.
     */
    private void showOver13Dialog() {
        CheckGroupsWithChildrenFragment frag = new CheckGroupsWithChildrenFragment();
        frag.setTargetFragment(this, OVER_13_CONFIRMATION);

        getFragmentManager().beginTransaction().add(frag, "CheckGroupsWithChildrenFragment")
            .commitAllowingStateLoss();
    }

    @Override
    protected void setProgressIndicator(boolean isShowing) {
        progressBarView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
    }

    /**
     * Schedule callback: any time other than SEND_IMMEDIATELY shows the banner with the formatted
     * date, and SEND_IMMEDIATELY hides it and clears its text.
     */
    @Override
    public void onDateSet(long time) {
        this.whenToSend = time;

        if (whenToSend != SEND_IMMEDIATELY) {
            messageScheduledText.setText(DateUtils.getSendingAtFormattedDate(getActivity(),
                    new Date(time)));
            messageScheduledBanner.setVisibility(View.VISIBLE);
        } else {
            messageScheduledText.setText(null);
            messageScheduledBanner.setVisibility(View.GONE);
        }
        updateSubmitButton();
    }

    /**
     * Sets the button label and then whether the form may be submitted; it can be called before
     * the view exists or while the fragment is leaving, so it returns early then.
     */
    @Override
    protected void updateSubmitButton() {
        if (!isAdded() || isRemoving()) {
            return;
        }

        // Labels: scheduled edit gives "save", scheduled new message gives "schedule", an
        // unscheduled one gives "send".
        if (whenToSend != SEND_IMMEDIATELY) {
            if (getArguments().getLong("message_id") > 0) {
                submitButton.setText(getString(R.string.save_button));
            } else {
                submitButton.setText(R.string.schedule_button);
            }
        } else {
            submitButton.setText(getString(R.string.send_message_button));
        }

        @NonNull List<RecipientEntry> recipientsList = recipientsView.getAllRecipients();
        int groups = 0;
        int contacts = 0;
        // Only GROUP and SUBSCRIBER entries are counted; other recipient types count toward
        // neither total.
        for (RecipientEntry recipient : recipientsList) {
            if (recipient.getRecipientType() == RecipientType.GROUP) {
                groups++;
            } else {
                if (recipient.getRecipientType() == RecipientType.SUBSCRIBER) {
                    contacts++;
                }
            }
        }
        // Needs at least one group or at least three contacts: 2 contacts and no group is refused,
        // 3 contacts is allowed. charactersLeft must also be at least 0 and below the
        // messages_char_limit setting (default 140).
        if (((groups == 0) && (contacts < 3))
                || charactersLeft < 0
                || charactersLeft >= SharedPrefUtils.SETTINGS_PREFS.getInt(
                "messages_char_limit", 140)) {
            // no recipient groups and less than 3 people selected OR body text is too long OR out
            // of limit.
            setFormValid(false);
            return;
        }
        // In edit mode, a form that matches every baseline (body, recipients, files and schedule)
        // cannot be submitted.
        if (getArguments().getLong("message_id", -1) != -1
                && messageBodyView.getText().toString().equals(originalMessageBody)
                && recipientsView.getAllRecipients().equals(originalRecipients)
                && getAttachedFiles().equals(originalFiles)
                && whenToSend == originalScheduleDate) {
            //If the message and recipient haven't changed in edit mode,
            //don't allow submit
            setFormValid(false);
            return;
        }

        // Any attachment whose id is still null is mid-upload, which keeps the form invalid.
        for (FileInfo info : getAttachedFiles()) {
            if (info.getId() == null) {
                //this is not uploaded yet
                setFormValid(false);
                return;
            }
        }


        setFormValid(true);
    }

    /**
     * Classifies the send time, or now when unscheduled, by hour in the user's time zone;
     * thresholds come from settings with defaults in brackets.
     */
    private Timing isItGoodTime() {
        Calendar selectedCal = Calendar.getInstance(DateUtils.getUserTimeZone(), Locale.getDefault());

        if (whenToSend != SEND_IMMEDIATELY) {
            selectedCal.setTimeInMillis(whenToSend);
        }

        // Weekend: hours before 9 are too early and 20 to 23 too late. A weekend hour that passes
        // falls through to the weekday rules below, so those also apply on weekends.
        if ((selectedCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                || (selectedCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
            if (selectedCal.get(Calendar.HOUR_OF_DAY) >= 0
                    && selectedCal.get(Calendar.HOUR_OF_DAY)
                    < SharedPrefUtils.SETTINGS_PREFS.getInt(
                    "timing_weekend_too_early", 9)) {
                //Too early
                return Timing.TOO_EARLY;
            } else if ((selectedCal.get(Calendar.HOUR_OF_DAY)
                    >= SharedPrefUtils.SETTINGS_PREFS.getInt(
                    "timing_weekend_too_late", 20))
                    && (selectedCal.get(Calendar.HOUR_OF_DAY) <= 23)) {
                //Too late
                return Timing.TOO_LATE;
            }
        }
        // Weekday rules: hour below 7 is too early, 20 to 23 too late. For example 06:30 is
        // TOO_EARLY, 21:00 is TOO_LATE, 09:00 is GOOD_TIME, and on Saturday 08:00 is TOO_EARLY by
        // the weekend rule.
        if (selectedCal.get(Calendar.HOUR_OF_DAY) >= 0
                && selectedCal.get(Calendar.HOUR_OF_DAY)
                < SharedPrefUtils.SETTINGS_PREFS.getInt(
                "timing_weekday_too_early", 7)) {
            //Too early
            return Timing.TOO_EARLY;
        } else if ((selectedCal.get(Calendar.HOUR_OF_DAY)
                >= SharedPrefUtils.SETTINGS_PREFS.getInt(
                "timing_weekday_too_late", 20))
                && (selectedCal.get(Calendar.HOUR_OF_DAY) <= 23)) {
            //Too late
            return Timing.TOO_LATE;
        }
        return Timing.GOOD_TIME;
    }

    /**
     * Positive answers from the confirmation dialogs, told apart by the request id each was built
     * with.
     */
    @Override
    public void onApprove(int requestId, Bundle args) {
        switch (requestId) {
            case TIMING_CONFIRMATION:
                if (requireGroupAgeCheck) {
                    showOver13Dialog();
                } else {
                    sendMessage();
                }
                break;
            case DELETE_MESSAGE_CONFIRMATION:
                // Delete uses this fragment as the failure listener and finishes the activity on
                // success only if it can still do so.
                RestDispatcher.getInstance().getMessagesOperations().deleteMessage(
                        getArguments().getLong("message_id"), new RemindRequest.OnResponseSuccessListener<Message>() {
                    @Override
                    public void onResponseSuccess(Message response, Bundle additionalData) {
                        if (isTransactionSafe()) {
                            getActivity().finish();
                        }
                    }
                }, this);
                GAHelper.sendEventTracking(R.id.ai_delete_scheduled_message, "composer");

                HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
                trackingExtras.put("ui_element_name", "delete");
                trackingExtras.put("screen_name", getScreenName(trackingExtras));
                RemindEventHelper.sendTapEvent(trackingExtras);
                break;
            case DISCARD_DRAFT_CONFIRMATION:
                // Discarding the draft leaves through the activity, reporting whether the exit
                // came from the action bar or the back button.
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                if (activity != null) {
                    activity.navigateBackAndTrack(handlingBackNav);
                }
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    /**
     * Builds the request from the cleaned body, current recipients and attachment ids; a message
     * id above zero patches the stored message, otherwise a new one is posted.
     */
    private void sendMessage() {
        Message message = new Message();
        message.setBody(cleanUpChars(messageBodyView.getText().toString()));
        message.setRecipients(recipientsView.getAllRecipients());
        message.setFiles(getAttachedFiles());

        // For an edit without a schedule the send time is set to null; a new unscheduled message
        // leaves it unset.
        if (whenToSend != SEND_IMMEDIATELY) {
            message.setSendAt(whenToSend);
        } else {
            if (getArguments().getLong("message_id") > 0) {
                message.setSendAt(null);
            }
        }

        if (getArguments().getLong("message_id") > 0) {
            //Updating existing message
            RestDispatcher.getInstance().getMessagesOperations().patchMessage
                    (getArguments().getLong("message_id"),
                            message, new RemindRequest.OnResponseSuccessListener<Message>() {
                        @Override
                        public void onResponseSuccess(Message response, Bundle additionalData) {
                            notifyListenerAndFinish();
                        }
                    }, this);
            // The update event is built from the analytics event registered for the submit button,
            // with its action changed to "update".
            HitBuilders.EventBuilder event = GAHelper.GA_EVENTS_MAP.get(R.id.btn_compose_submit).setAction("update");
            GAHelper.sendRawEvent(event.build());
        } else {
            //Send new message

            RestDispatcher.getInstance().getMessagesOperations().postMessage(message,
                    new RemindRequest.OnResponseSuccessListener<Message>() {
                        @Override
                        public void onResponseSuccess(Message response, Bundle additionalData) {
                            notifyListenerAndFinish();
                        }
                    }, this);

            if (whenToSend != SEND_IMMEDIATELY) {
                GAHelper.sendEventTracking(R.id.btn_compose_submit, "scheduled");
            } else {
                // Immediate sends are tracked with the recipient count as the event value.
                GAHelper.sendEventTracking(R.id.btn_compose_submit, (long) message.getRecipients().size(), "sent");
            }
        }
    }

    /**
     * Runs after a successful post or patch: reports the group ids among the recipients along with
     * whether the message was scheduled, then finishes the activity.
     */
    private void notifyListenerAndFinish() {
        List<RecipientEntry> recipients = recipientsView.getAllRecipients();
        List<Long> selectedGroups = new ArrayList<Long>();
        for (RecipientEntry recipient : recipients) {
            if (recipient.getRecipientType() == RecipientType.GROUP) {
                selectedGroups.add(recipient.getId());
            }
        }
        if (!selectedGroups.isEmpty()) {
            //This callback updates groups list. Don't call it if there is no group ids selected
            listener.onMessageSent(selectedGroups, whenToSend != SEND_IMMEDIATELY);
        }

        if (isTransactionSafe()) {
            getActivity().finish();
        }

    }

    /**
     * Wraps each attachment in a FileInfo holding only its id, in the map's iteration order; ids
     * are null for uploads still running.
     */
    @NonNull
    private List<FileInfo> getAttachedFiles() {
        List<FileInfo> attachedFiles = new ArrayList<FileInfo>();
        for (Uri uri : attachments.keySet()) {
            FileInfo info = new FileInfo();
            info.setId(attachments.get(uri));
            attachedFiles.add(info);
        }
        return attachedFiles;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counter first, because updateSubmitButton reads the charactersLeft it stores.
        updateCharCounter();
        updateSubmitButton();
    }

    private void updateCharCounter() {
        if (!isAdded() || isRemoving()) {
            return;
        }

        // Measures the cleaned text, the same text sendMessage sends, so a typed ellipsis is
        // measured as the three dots it becomes.
        charactersLeft = getCharactersLeft(cleanUpChars(messageBodyView.getText().toString()));

        charCounterView.setText(String.valueOf(charactersLeft));
        if (charactersLeft < 0) {
            charCounterView.setTextColor(getResources().getColor(R.color.remind101_char_count_over));
        } else {
            charCounterView.setTextColor(getResources().getColor(R.color.remind101_char_count_normal));
        }
    }

    /**
     * Turns typographic characters (ellipsis, en and em dashes, curly quotes, backtick and acute
     * accents) into plain ASCII equivalents before counting and sending; null passes through.
     */
    private String cleanUpChars(String messageBody) {
        if (messageBody == null) {
            return null;
        }
        return messageBody.replace("…", "...")
                .replace("–", "--")
                .replace("—", "---")
                .replace("“", "\"")
                .replace("”", "\"")
                .replace(" ", " ")
                .replace("`", "'")
                .replace("´", "'")
                .replace("‘", "'")
                .replace("’", "'");
    }

    /**
     * Remaining length also depends on the user's saved signature and the number of attachments,
     * so adding or removing a file changes the count.
     */
    private int getCharactersLeft(CharSequence seq) {
        String signature = SharedPrefUtils.USER_PREFS.getString("signature");
        return RemindTextUtils.getCharactersLeft(seq, signature, getAttachedFiles().size());
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Shows progress toward three individual recipients: 1 or 2 show a prompt with that many boxes
     * checked, 3 shows "Perfect!" and hides itself after 2000 ms, any other count hides the
     * bubble.
     */
    private void updateMinContactsView(int contactsCount) {
        if (removeRecipientProgressTask == null) {
            removeRecipientProgressTask = new Runnable() {
                @Override
                public void run() {
                    bubbleView.setVisibility(View.GONE);
                }
            };
        } else {
            // Cancels a pending hide so an earlier "Perfect!" timer cannot hide a bubble that has
            // since been updated.
            bubbleView.removeCallbacks(removeRecipientProgressTask);
        }
        switch (contactsCount) {
            case 1:
                bubbleTitle.setText(Html.fromHtml(getString(R.string.too_little_recipients) + ". <b>"
                        + getResources().getQuantityString(R.plurals.add_more, 2, 2) + ".</b>"));
                bubbleFirstContactText.setChecked(true);
                bubbleSecondContactText.setChecked(false);
                bubbleThirdContactText.setChecked(false);
                bubbleView.setVisibility(View.VISIBLE);
                break;
            case 2:
                bubbleTitle.setText(Html.fromHtml(getString(R.string.too_little_recipients) + ". <b>"
                        + getResources().getQuantityString(R.plurals.add_more, 1) + ".</b>"));
                bubbleFirstContactText.setChecked(true);
                bubbleSecondContactText.setChecked(true);
                bubbleThirdContactText.setChecked(false);
                bubbleView.setVisibility(View.VISIBLE);
                break;
            case 3:
                bubbleTitle.setText("Perfect!");
                bubbleFirstContactText.setChecked(true);
                bubbleSecondContactText.setChecked(true);
                bubbleThirdContactText.setChecked(true);
                bubbleView.setVisibility(View.VISIBLE);
                bubbleView.postDelayed(removeRecipientProgressTask, 2 * 1000);
                break;
            default:
                bubbleView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Recipients bar callback: refreshes the count bubble, tells the adapter which ids are chosen,
     * and re-checks the button.
     */
    @Override
    public void onRecipientsChange(@NonNull List<RecipientEntry> recipientsList) {
        // if the original list is null, when should set the original recipient from the final
        // recipients list
        if (originalRecipients == null) {
            originalRecipients = recipientsList;
        }
        List<Long> groups = new ArrayList<Long>();
        List<Long> contacts = new ArrayList<Long>();
        for (RecipientEntry recipient : recipientsList) {
            if (recipient.getRecipientType() == RecipientType.GROUP) {
                groups.add(recipient.getId());
            } else {
                if (recipient.getRecipientType() == RecipientType.SUBSCRIBER) {
                    contacts.add(recipient.getId());
                }
            }
        }

        // With any group selected the count bubble is hidden by passing 0, because a group meets
        // the recipient rule by itself.
        if (groups.size() == 0) {
            updateMinContactsView(contacts.size());
        } else {
            updateMinContactsView(0);

        }

        // Group and contact ids go into one set; onItemClick later asks the adapter through
        // isRecipient whether a tapped row is already chosen.
        HashSet<Long> chosenRecipients = new HashSet<Long>(groups.size() + contacts.size());
        chosenRecipients.addAll(groups);
        chosenRecipients.addAll(contacts);
        adapter.setRecipients(chosenRecipients);

        updateSubmitButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Up arrow: handlingBackNav is set before calling onBackPressed so the discard dialog
            // and later tracking report the action bar. When the form is clean nothing is shown,
            // so navigation happens here.
            case android.R.id.home:
                handlingBackNav = "action_bar";
                if (!onBackPressed()) {
                    // in this case form is clean, so call finish directly to avoid recursion calling onBackPressed
                    BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                    if (activity != null) {
                        activity.navigateBackAndTrack(handlingBackNav);
                    }
                }
                handled = true;
                break;

            case R.id.ai_delete_scheduled_message:
                // Delete confirmation is shown only when a fragment transaction can run; onApprove
                // performs the delete.
                if (isTransactionSafe()) {
                    ConfirmationDialogFragment dialogFragment =
                            new ConfirmationDialogFragment.Builder(null)
                                    .setTitle(getText(R.string.delete_scheduled_message_confirmation_title))
                                    .setMessage(getText(R.string.delete_scheduled_message_confirmation))
                                    .setRequestId(DELETE_MESSAGE_CONFIRMATION)
                                    .build();
                    dialogFragment.setTargetFragment(this, DELETE_MESSAGE_CONFIRMATION);
                    dialogFragment.show(getFragmentManager(), null);
                }
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    /**
     * Opens or closes the extras panel as a named back-stack entry, so popping it (or pressing
     * back) closes it; both ways return early when the fragment is not attached.
     */
    private void showExtras(boolean shown) {
        if (!isAdded() || isRemoving()) {
            return;
        }
        if (shown) {
            if (!isExtrasVisible()) {
                ComposeExtrasFragment extrasFragment = new ComposeExtrasFragment();
                extrasFragment.setTargetFragment(this, 0);

                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_compose_extras_container,
                                extrasFragment, "ComposeExtrasFragment")
                        .addToBackStack("ComposeExtrasFragment").commit();
            } else {
                // Already visible: the existing panel is pointed at this fragment again so its
                // callbacks reach this instance.
                ComposeExtrasFragment extrasFragment =
                        (ComposeExtrasFragment) getFragmentManager()
                                .findFragmentByTag("ComposeExtrasFragment");
                if (extrasFragment != null) {
                    extrasFragment.setTargetFragment(this, 0);
                }
            }

            extrasButtonView.setImageDrawable(getResources().getDrawable(R.drawable.compose_options_opened));
        } else {
            if (isExtrasVisible()) {
                // Pops back through the extras entry itself, inclusive, which removes the panel.
                getFragmentManager().popBackStack("ComposeExtrasFragment",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Visible means a fragment with the extras tag is present in the FragmentManager.
     */
    private boolean isExtrasVisible() {
        return getFragmentManager().findFragmentByTag("ComposeExtrasFragment") != null;
    }

    private void showActiveView(int id) {
        switch (id) {
            case 1:
                showExtras(true);
                break;
            case 2:
                showKeyboardForView(messageBodyView);
                break;
            case 3:
                showKeyboardForView(recipientsView);
                break;
        }
    }

    @Override
    public void onScheduleButtonClick() {
        if (!isAdded() || isRemoving()) {
            return;
        }

        HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
        trackingExtras.put("ui_element_name", "dots");
        trackingExtras.put("ui_context", "schedule");
        trackingExtras.put("screen_name", getScreenName(trackingExtras));
        RemindEventHelper.sendTapEvent(trackingExtras);

        // Opens the picker on the current schedule; the chosen time comes back through onDateSet.
        ScheduleDialogFragment dialog = ScheduleDialogFragment.newInstance(whenToSend);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), null);

    }

    @Override
    public void onAttachFileButtonClick() {
        if (!isAdded() || isRemoving()) {
            return;
        }
        // Refuses when the attachment limit is already reached, before any tracking or dialog.
        if(!checkAttachmentLimit()) {
            return;
        }

        HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
        trackingExtras.put("ui_element_name", "dots");
        trackingExtras.put("ui_context", "attach");
        trackingExtras.put("screen_name", getScreenName(trackingExtras));
        RemindEventHelper.sendTapEvent(trackingExtras);

        PackageManager pm = getActivity().getPackageManager();

        String options[] = getResources().getStringArray(R.array.message_attachments);
        // Without a back or front camera the first option (camera) is dropped from the list.
        if (pm != null
                && !(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {

            options = Arrays.copyOfRange(options, 1, options.length);
        }

        SingleSelectionDialogFragment fragment = SingleSelectionDialogFragment.newInstance(options);
        // Adds the tracking screen name to the arguments newInstance created, then targets
        // FILE_ATTACHMENTS so the choice reaches onItemSelected.
        Bundle args = fragment.getArguments();
        String addAttachString = "attach";
        args.putString("tracking_screen_name", addAttachString);
        fragment.setArguments(args);
        fragment.setTargetFragment(this, FILE_ATTACHMENTS);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void onAttachAudioNoteButtonClick() {
        if (!isAdded() || isRemoving()) {
            return;
        }
        if(!checkAttachmentLimit()) {
            return;
        }

        HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
        trackingExtras.put("ui_element_name", "dots");

        String ui_context = "record";
        trackingExtras.put("ui_context", ui_context);
        trackingExtras.put("screen_name", getScreenName(trackingExtras));

        RemindEventHelper.sendTapEvent(trackingExtras);

        // The recorder returns its file through onAttachAudioNote.
        RecordVoiceClipFragment frag = RecordVoiceClipFragment.newInstance();
        frag.setTargetFragment(this, RECORD_AUDIO_NOTE);
        frag.show(getFragmentManager(), null);
    }

    /**
     * Compares the current count with the files_count_limit setting; e.g. with a limit of 3 and 3
     * files it shows the plural error and returns false. With the default of 0 every attempt is
     * refused.
     */
    protected boolean checkAttachmentLimit() {
        int filesCountLimit = SharedPrefUtils.SETTINGS_PREFS
                .getInt("files_count_limit", 0);
        if (getAttachedFiles().size() >= filesCountLimit) {
            String errorText = getActivity().getResources().
                    getQuantityString(R.plurals.error_too_many_files, filesCountLimit,
                            filesCountLimit);
            generalAlert(errorText);

            return false;
        }
        return true;
    }

    /**
     * Returns "edit_message" or "new_message"; for submit events it also writes ui_context into
     * the given map: "update" when editing, "schedule" for a scheduled new message, otherwise
     * "send".
     */
    @Override
    public String getScreenName(HashMap<String, Object> trackingExtras) {
        String screenName;
        boolean isUpdatingMessage;

        isUpdatingMessage = getArguments().getLong("message_id") > 0;

        if (trackingExtras.containsValue("submit")) {
            String uiContext;
            if (whenToSend != SEND_IMMEDIATELY && !isUpdatingMessage) {
                uiContext = "schedule";
            } else {
                uiContext = "send";
            }

            if (isUpdatingMessage) {
                uiContext = "update";
            }

            trackingExtras.put("ui_context", uiContext);
        }

        if (isUpdatingMessage) {
            screenName = "edit_message";
        } else {
            screenName = "new_message";
        }
        return screenName;
    }

    /**
     * Called when the extras panel's view is destroyed, so the button icon goes back to closed
     * however the panel was removed.
     */
    @Override
    public void onDestroyExtrasView() {
        if (isAdded() && !isRemoving()) {
            extrasButtonView
                    .setImageDrawable(getResources().getDrawable(R.drawable.compose_options_closed));
        }
    }

    /**
     * Shows the divider between body and attachments only when at least one thumbnail exists.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateAttachmentDivider() {
        if (attachmentsContainer.getChildCount() > 0) {
            composeBodyContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            composeBodyContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }



    /**
     * A list row toggles its recipient: unchosen rows are added by position, chosen ones are
     * removed by id, and each toggle sends a select or deselect tap event.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!adapter.isRecipient(id)) {
            if (position >= 0) {
                RecipientEntry entry = recipientsView.addRecipientByPosition(position);
                RecipientType recipientType = entry.getRecipientType();

                HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
                trackingExtras.put("ui_element_name", recipientType.value());
                trackingExtras.put("ui_context", "select");
                trackingExtras.put("screen_name", getScreenName(trackingExtras));
                RemindEventHelper.sendTapEvent(trackingExtras);
            }
        } else {
            RecipientEntry entry = recipientsView.removeRecipient(id);
            RecipientType recipientType = entry.getRecipientType();

            HashMap<String, Object> trackingExtras = new HashMap<String, Object>();
            trackingExtras.put("ui_element_name", recipientType.value());
            String action = "deselect";
            trackingExtras.put("ui_context", action);
            trackingExtras.put("screen_name", getScreenName(trackingExtras));
            RemindEventHelper.sendTapEvent(trackingExtras);
        }
        updateSubmitButton();
    }

    /**
     * Age check passed; only OVER_13_CONFIRMATION goes on to send.
     */
    @Override
    public void onAgeVerified(int requestCode, Bundle additionalData) {
        switch (requestCode) {
            case OVER_13_CONFIRMATION:
                sendMessage();
                break;
            default:
                break;
        }

    }

    /**
     * Queries the current user's groups whose has_children column is null, ordered by class name
     * without case.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), DataProvider.GROUPS_CONTENT_URI,
                new String[]{BaseColumns._ID}, "owner_id=? AND has_children IS NULL",
                new String[]{String.valueOf(UserUtils.getUserId())}, "groups.class_name COLLATE NOCASE");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Any matching row turns the age check on; a null or empty cursor leaves the flag
        // unchanged, and nothing here turns it off.
        if (data == null || data.getCount() <= 0) {
            return;
        }
        requireGroupAgeCheck = true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Dirty when the body, recipients, attachment ids or schedule differ from the baselines; the
     * body is compared before cleanUpChars.
     */
    private boolean isDirty() {
        return !messageBodyView.getText().toString().equals(originalMessageBody) ||
                !recipientsView.getAllRecipients().equals(originalRecipients) ||
                !getAttachedFiles().equals(originalFiles) ||
                whenToSend != originalScheduleDate;
    }

    private static final int FROM_ACTION_BAR = 1;
    private static final int FROM_BACK_BUTTON = 2;
    private String handlingBackNav;

    /**
     * Returns false when the caller should go ahead with normal back navigation, true when a
     * discard confirmation has been shown instead. An open extras panel is closed in either case.
     */
    public boolean onBackPressed() {
        boolean handled = false;

        if (isExtrasVisible()) { //close extras body if it is opened
            showExtras(false);
        }

        if (!isDirty() || !isAdded() || isRemoving()) { //if the form is clean we don't care
            return false;
        } else {
            // Keeps a source already set by the up arrow, otherwise records the hardware back
            // button.
            if (handlingBackNav == null) {
                handlingBackNav = "back_button";
            }
        }

        int titleId;
        boolean editingAnyMessage = getArguments().getLong("message_id") > 0 ;
        // Title wording depends on whether an existing message or a new one would be discarded.
        titleId = editingAnyMessage ? R.string.discard_editing_message_confirmation_title :
                R.string.discard_new_message_confirmation_title;
        String title = getString(titleId);
        String dismissDraftString = getString(R.string.discard_draft_positive);
        String cancelString = getString(R.string.cancel);



        //noinspection ConstantConditions
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(null)
                        .setTitle(title).setPositiveButtonText(dismissDraftString)
                        .setNegativeButtonText(cancelString)
                        .setRequestId(DISCARD_DRAFT_CONFIRMATION)
                        .build();
        dialogFragment.setTargetFragment(this, DISCARD_DRAFT_CONFIRMATION);
        dialogFragment.show(getFragmentManager(), null);
        handled = true;
        return handled;
    }

    @Override
    public void onAttachAudioNote(String filePath) {
        Uri uri = Uri.fromFile(new File(filePath));
        addAttachment(uri);
    }

    @SuppressWarnings("EmptyMethod")
    public interface OnMessageOutListener {
        void onMessageSent(List<Long> groupIds, boolean scheduled);
    }
}
