/*
 * Android fragment that shows the push, SMS and email notification settings and acts as the view
 * half of an MVP pair with NotificationPresenter. Taps on the channel switches and the push sound,
 * vibrate and light toggles go to the presenter, which answers through the NotificationViewer
 * methods here to set checked and enabled state, visibility, dialogs, SMS sending and permission
 * checks. Two receivers feed results back. The SMS-sent receiver is registered on the activity
 * from attach to detach. The GCM registration receiver is registered through LocalBroadcastManager
 * only between resume and pause. onCreateView must run before any setter, because the setters use
 * the views and listeners it assigns.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Device;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.activities.NeedEmailActivity;
import com.garvonix.ui.presenters.NotificationPresenter;
import com.garvonix.ui.viewers.NotificationViewer;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NotificationFragment extends BaseMvpFragment<NotificationPresenter >
    implements ConfirmationDialogFragment.UserSelectionListener, TwoStepVerifyPhoneFragment.SMSDeviceChangeListener, NotificationViewer {
  public static final String TAG = "NotificationSettingFragment";

  /**
   * Request ids passed to the confirmation dialogs and to startActivityForResult. DISABLE_PUSH is
   * also the only request code that onRequestPermissionsResult handles itself.
   */
  private static final int PUSH_EFFECTIVENESS = 1;
  private static final int REQUEST_CODE_ENTER_EMAIL = 2;
  private static final int DISABLE_PUSH = 3;
  private static final int DISABLE_SMS = 4;
  private static final int DISABLE_EMAIL = 5;

  // receives the result of a gcm registration while the fragment is resumed.
  BroadcastReceiver gcmRegReceiver;

  private CompoundButton pushSwitch;
  private CompoundButton smsSwitch;
  private CompoundButton emailSwitch;

  private ImageView pushIcon;
  private ImageView emailIcon;
  private ImageView smsIcon;

  private View pushSettingContainer;
  private ViewAnimator editSMSContainer;
  private View smsOptionsView;

  private TextView numberSMS;

  private CompoundButton soundToggle;
  private CompoundButton vibrateToggle;
  private CompoundButton lightToggle;

  private CompoundButton.OnCheckedChangeListener pushTrackingOnCheckedChangeListener;
  private CompoundButton.OnCheckedChangeListener smsTrackingOnCheckedChangeListener;
  private CompoundButton.OnCheckedChangeListener emailTrackingOnCheckedChangeListener;

  private View progress;

  private static final String SMS_SENT_INTENT = "remind_sms_sent";
  /**
   * Gets the broadcast fired by the PendingIntent that sendTextMessage attaches to each outgoing
   * SMS. The platform sets the result code. RESULT_OK tells the presenter that sending succeeded.
   * Any other code shows a snackbar and reports failure. Intents with another action are ignored.
   */
  private BroadcastReceiver smsDeliveryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case SMS_SENT_INTENT:
          switch (getResultCode()) {
            case Activity.RESULT_OK:
              presenter.onSmsReceiveSucceeded();
              break;
            default:
              Snackbar.make(getSnackBarParent(), R.string.there_was_a_problem_linking_your_phone, Snackbar.LENGTH_LONG).show();
              presenter.onSmsReceiveFailed();
              break;
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Static nested receiver that holds the fragment only through a WeakReference, so a registered
   * receiver does not keep the fragment alive. If the fragment has been collected, the broadcast
   * is dropped.
   */
  private static class GcmRegistrationReceiver extends BroadcastReceiver {
    private final WeakReference<NotificationFragment> fragmentRef;

    public GcmRegistrationReceiver(NotificationFragment notificationFragment) {
      this.fragmentRef = new WeakReference<>(notificationFragment);
    }

    @Override public void onReceive(Context context, Intent intent) {
      NotificationFragment notificationFragment = fragmentRef.get();
      if (notificationFragment != null) {
        // A missing "reg_result" extra counts as failure (default false), so the push switch is
        // turned off. Only on success does the presenter reload the GCM device.
        boolean success = intent.getBooleanExtra("reg_result", false);
        RmdLog.info(Log.INFO, "Received GCM registration intent. Success: " + success);
        notificationFragment.setPushToggleChecked(success);
        if (success) {
          notificationFragment.presenter.loadGcmDevice();
        }
      }
    }
  }

  @Override public String getScreenName(Map<String, Object> params) {
    return "notifications";
  }

  /**
   * The GCM receiver is created here but registered only in onResume. The SMS receiver is
   * registered on the activity now, and onDetach unregisters it from the same activity.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    gcmRegReceiver = new GcmRegistrationReceiver(this);
    activity.registerReceiver(smsDeliveryReceiver, new IntentFilter(SMS_SENT_INTENT));
  }

  @Override public void onDetach() {
    // Unregistering here pairs with the registration in onAttach. Without it, the activity would
    // keep a receiver whose callbacks reach this fragment's presenter.
    gcmRegReceiver = null;
    getActivity().unregisterReceiver(smsDeliveryReceiver);
    super.onDetach();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setTitle(ResUtil.getString(R.string.settings_notifications_title));
    View view = inflater.inflate(R.layout.fragment_notifications, container, false);

    this.pushSwitch = ViewFinder.byId(view, R.id.notification_push_switch);
    this.smsSwitch = ViewFinder.byId(view, R.id.notification_sms_switch);
    this.emailSwitch = ViewFinder.byId(view, R.id.notification_email_switch);

    this.pushSettingContainer = view.findViewById(R.id.push_setting_container);
    this.smsOptionsView = view.findViewById(R.id.sms_options_row);

    this.pushIcon = ViewFinder.byId(view, R.id.notification_push_icon);
    this.smsIcon = ViewFinder.byId(view, R.id.notification_sms_icon);
    this.emailIcon = ViewFinder.byId(view, R.id.notification_email_icon);

    this.editSMSContainer = ViewFinder.byId(view, R.id.notification_sms_edit_container);

    this.progress = view.findViewById(R.id.progress_indicator);

    this.numberSMS = ViewFinder.byId(view, R.id.notification_sms_label);

    this.soundToggle = ViewFinder.byId(view, R.id.push_setting_sound_switch);
    this.vibrateToggle = ViewFinder.byId(view, R.id.push_setting_vibrate_switch);
    this.lightToggle = ViewFinder.byId(view, R.id.push_setting_light_switch);

    // The switch on the view id only matches the one view this listener is attached to. Any other
    // id is ignored.
    view.findViewById(R.id.notification_sms_edit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.notification_sms_edit:
            presenter.editSmsClicked();
            break;
          default:
            break;
        }
      }
    });

    // the switches stay disabled until the presenter enables them.
    pushSwitch.setEnabled(false);
    smsSwitch.setEnabled(false);
    emailSwitch.setEnabled(false);

    // These three listeners are attached directly and never removed. So when the presenter changes
    // a toggle through setPushSoundToggleChecked, setPushVibrateToggleChecked or
    // setPushLightToggleChecked, the listener fires and the presenter's enable call runs again.
    soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enablePushSound(isChecked);
      }
    });
    vibrateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enablePushVibrate(isChecked);
      }
    });
    lightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enablePushLight(isChecked);
      }
    });

    // The three channel listeners are wrapped for tracking, with the channel name and the
    // "enable"/"disable" labels. They are only stored here. Each is attached to its switch the
    // first time the matching setXToggleChecked runs, so a switch does not reach the presenter
    // before the presenter has set its state.
    pushTrackingOnCheckedChangeListener = new TrackableOnCheckedChangeListener<>(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enablePush(isChecked);
      }
    }, this, "push").setStateNames("enable", "disable");
    smsTrackingOnCheckedChangeListener = new TrackableOnCheckedChangeListener<>(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enableSms(isChecked);
      }
    }, this, "sms").setStateNames("enable", "disable");
    emailTrackingOnCheckedChangeListener = new TrackableOnCheckedChangeListener<>(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.enableEmail(isChecked);
      }
    }, this, "email").setStateNames("enable", "disable");

    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // The GCM receiver listens only while the fragment is resumed. A registration result broadcast
    // while it is paused is not seen here.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(gcmRegReceiver, new IntentFilter("reg_action"));
  }

  @Override public void onPause() {
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(gcmRegReceiver);
    super.onPause();
  }

  @Override public void onSMSDeviceManuallyChanged(Device device) {
    presenter.onSMSDeviceManuallyChanged(device);
  }

  /**
   * Opens the email entry screen and passes this screen's name as the origin. The result comes
   * back under REQUEST_CODE_ENTER_EMAIL.
   */
  @Override
  public void showNeedEmailActivity() {
    if (!isTransactionSafe()) {
      return;
    }

    startActivityForResult(NeedEmailActivity.getIntent(getContext(), getScreenName(null)), REQUEST_CODE_ENTER_EMAIL);
  }

  @Override
  public NotificationPresenter createPresenter() {
    return new NotificationPresenter();
  }

  @Override
  public void showSmsVerifying() {
    // The SMS switch is locked while a number is being verified. ViewAnimator child 0 is the
    // verifying state. setSmsToggleChecked later switches to child 1, which shows the number. The
    // icon stays "off" until verification succeeds.
    smsSwitch.setEnabled(false);
    smsOptionsView.setVisibility(View.VISIBLE);
    editSMSContainer.setDisplayedChild(0);
    editSMSContainer.setVisibility(View.VISIBLE);
    smsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_sms_off));
  }

  /**
   * Only the three disable ids are handled. Approving the PUSH_EFFECTIVENESS info dialog does
   * nothing here. The two-argument enable calls are used here, unlike the one-argument calls made
   * from the switch listeners.
   */
  @Override public void onApprove(int requestId, Bundle args) {
    switch (requestId) {
      case DISABLE_PUSH:
        presenter.enablePush(false, false);
        break;

      case DISABLE_SMS:
        presenter.enableSms(false, false);
        break;

      case DISABLE_EMAIL:
        presenter.enableEmail(false, false);
        break;
    }
  }

  /**
   * Cancel on any confirmation dialog goes to the presenter the same way, whatever its request id.
   */
  @Override public void onCancel(int requestId, Bundle args) {
    presenter.deviceChangeCanceled();
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    // A matching code with a granted first result tells the presenter SMS permission is granted. A
    // denied or empty result is ignored without a callback. Every other request code goes to the
    // superclass.
    switch (requestCode) {
      case DISABLE_PUSH:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          presenter.smsPermissionGranted();
        }
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }


  /* UI ACTIONS */

  @Override public void checkPlayServicesAvailable() {
    // The fragment does not return the Play Services check. It pushes the result to the presenter,
    // and does nothing when a transaction is not safe.
    if (!isTransactionSafe()) {
      return;
    }

    presenter.setPlayServiesAvailable(GcmUtils.checkPlayServicesAvailable(getActivity()));
  }

  @Override public void setPushToggleChecked(boolean checked) {
    // clear callbacks before updating checked state to avoid recursions.
    pushSwitch.setOnCheckedChangeListener(null);

    // Each branch sets the switch and its icon together, so the two always show the same state.
    if (checked) {
      pushSwitch.setChecked(true);
      pushIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_push_on));
    } else {
      pushSwitch.setChecked(false);
      pushIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_push_off));
    }

    pushSwitch.setOnCheckedChangeListener(pushTrackingOnCheckedChangeListener);
  }

  @Override public void setPushToggleEnabled(boolean enabled) {
    pushSwitch.setEnabled(enabled);
  }

  @Override public void setPushOptionsVisible(boolean visible) {
    pushSettingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Same pattern as the push switch. Re-attaching the tracking listener at the end is also what
   * first hooks the SMS switch up after onCreateView.
   */
  @Override public void setSmsToggleChecked(boolean checked, String phoneNumber) {
    // clear callbacks before updating checked state to avoid recursions.
    smsSwitch.setOnCheckedChangeListener(null);

    if (checked) {
      smsSwitch.setChecked(true);
      editSMSContainer.setDisplayedChild(1);
      numberSMS.setText(phoneNumber);
      smsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_sms_on));
    } else {
      // When unchecked with a null number, the label and the animator child are left as they were.
      // For example, child 0 from showSmsVerifying stays visible. A non-null number is still shown
      // in the unchecked state.
      smsSwitch.setChecked(false);
      if(phoneNumber != null) {
        numberSMS.setText(phoneNumber);
        editSMSContainer.setDisplayedChild(1);
      }
      smsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_sms_off));
    }

    smsSwitch.setOnCheckedChangeListener(smsTrackingOnCheckedChangeListener);
  }

  @Override public void setSmsToggleEnabled(boolean enabled) {
    smsSwitch.setEnabled(enabled);
  }

  @Override public void setSmsOptionsVisible(boolean visible) {
    editSMSContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void showSmsSection(boolean visible) {
    smsOptionsView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void setEmailToggleChecked(boolean checked) {
    // The listener is detached while the state is set programmatically, as with push and SMS.
    // Otherwise setChecked would call presenter.enableEmail for a change the user never made.
    emailSwitch.setOnCheckedChangeListener(null);

    if (checked) {
      emailSwitch.setChecked(true);
      emailIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_email_on));
    } else {
      emailSwitch.setChecked(false);
      emailIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_notifications_email_off));
    }

    emailSwitch.setOnCheckedChangeListener(emailTrackingOnCheckedChangeListener);
  }

  @Override public void setEmailToggleEnabled(boolean enabled) {
    emailSwitch.setEnabled(enabled);
  }

  @Override public void inProgress(boolean running) {
    setProgressIndicator(running);
  }

  @Override protected void setProgressIndicator(boolean running) {
    progress.setVisibility(running ? View.VISIBLE : View.GONE);
  }

  /**
   * Every dialog path goes through this method. The request id goes both to the builder and to the
   * target fragment request code, and onApprove switches on those same ids. When showCancel is
   * false, the negative button is hidden, leaving only OK. The info dialog about push
   * effectiveness uses that form.
   */
  private void showConfirmationDialog(String from, int requestId, String title, String message, String okText, boolean showCancel) {
    if (!isTransactionSafe()) {
      return;
    }
    ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(from)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButtonText(okText)
        .setRequestId(requestId);
    if (showCancel) {
      builder.setNegativeButtonText(ResUtil.getString(R.string.confirmation_dialog_cancel));
    } else {
      builder.setNegativeButtonHidden(true);
    }
    ConfirmationDialogFragment fragment = builder.build();
    fragment.setTargetFragment(this, requestId);
    fragment.show(getFragmentManager(), "ConfirmationDialogFragment");
  }

  /**
   * Confirmation with a "turn off" positive button and a cancel button. The three disable dialogs
   * use it.
   */
  public void showTurnOffDialog(String from, int requestId, String title, String message) {
    showConfirmationDialog(from, requestId, title, message, ResUtil.getString(R.string.confirmation_dialog_turn_off), true);
  }

  @Override public void showAllDisableErrorDialog() {
    if (!isTransactionSafe()) {
      return;
    }

    showConfirmationDialog("push_effective_dialog", PUSH_EFFECTIVENESS,
        ResUtil.getString(R.string.push_effectiveness_title),
        ResUtil.getString(R.string.push_effectiveness_message),
        ResUtil.getString(android.R.string.ok),
        false
    );
  }

  /**
   * The label is formatted into the title string. For example, the phone label appears in the
   * disable-SMS title.
   */
  @Override public void showSmsDisableConfirmationDialog(String label) {
    if (!isTransactionSafe()) {
      return;
    }

    showTurnOffDialog("confirm_disable_sms", DISABLE_SMS,
        ResUtil.getString(R.string.disable_sms_title, label),
        ResUtil.getString(R.string.disable_sms)
    );
  }

  @Override public void showPushDisableConfirmationDialog() {
    if (!isTransactionSafe()) {
      return;
    }

    showTurnOffDialog("confirm_disable_push", DISABLE_PUSH,
        ResUtil.getString(R.string.disable_push_title),
        ResUtil.getString(R.string.disable_push)
    );
  }

  @Override public void showEmailDisableConfirmationDialog(String label) {
    if (!isTransactionSafe()) {
      return;
    }

    showTurnOffDialog("confirm_disable_email", DISABLE_EMAIL,
        ResUtil.getString(R.string.disable_email_title, label),
        ResUtil.getString(R.string.disable_email)
    );
  }

  @Override public void showNetworkError(int statusCode, ApiErrorCode errorCode,
                                         String errorMsg, Map<String, String> errorFieldMapping) {
    if (!isTransactionSafe()) {
      return;
    }

    onResponseFail(statusCode, errorCode, errorMsg, errorFieldMapping);
  }

  /**
   * Opens the phone entry dialog with this fragment as its target. That dialog leads to
   * onSMSDeviceManuallyChanged, which this fragment implements.
   */
  @Override public void goToSms2Step() {
    if (!isTransactionSafe()) {
      return;
    }

    TwoStepEnterPhoneFragment fragment = new TwoStepEnterPhoneFragment();
    fragment.setTargetFragment(this, 0);
    fragment.show(getFragmentManager(), TwoStepEnterPhoneFragment.TAG);
  }

  @Override public void setPushSoundToggleChecked(boolean enabled) {
    soundToggle.setChecked(enabled);
  }

  @Override public void setPushVibrateToggleChecked(boolean enabled) {
    vibrateToggle.setChecked(enabled);
  }

  @Override public void setPushLightToggleChecked(boolean enabled) {
    lightToggle.setChecked(enabled);
  }

  @Override
  public void sendTextMessage(String phoneNumber, String message, String tokenMsg) {
    if(!isTransactionSafe()) {
      return;
    }

    try {
      SmsManager smsManager = SmsManager.getDefault();
      // The broadcast carries SMS_SENT_INTENT, so its result reaches smsDeliveryReceiver, which is
      // registered in onAttach. Request code and flags are both 0.
      PendingIntent sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SMS_SENT_INTENT), 0);
      try {
        smsManager.sendTextMessage(phoneNumber, null, message, sentPI, null);
      } catch (NullPointerException tooLongException) {
        // a too long message fails here; retry with the short token message.
        RmdLog.logException(tooLongException);
        smsManager.sendTextMessage(phoneNumber, null, tokenMsg, sentPI, null);
      }
    } catch (SecurityException e) {
      RmdLog.logException(e);
      presenter.failedToSendVerificationText();
    }
  }

  @Override
  public void isSmsPermitted() {
    if (!isTransactionSafe()) {
      return;
    }

    // Like checkPlayServicesAvailable, the permission state is sent to the presenter instead of
    // being returned.
    presenter.setSmsPermitted(PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.SEND_SMS));
  }

}
