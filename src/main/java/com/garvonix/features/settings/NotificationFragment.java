/*
 * Shows the push-notification settings screen: a master push switch, a progress indicator and
 * sound, vibrate and light toggles whose changes go to NotificationPresenter, which drives the
 * widgets back through the NotificationViewer setters. A broadcast receiver exists from attach to
 * detach and is registered only between resume and pause, listening for local "reg_action"
 * broadcasts. When one arrives, it reflects the registration result on the switch and reloads the
 * push device on success. Turning push off goes through a confirmation dialog whose approve or
 * cancel answer is handed to the presenter.
 */
package com.garvonix.features.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.RmdLog;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.repos.DeviceRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NotificationFragment extends BaseMvpFragment<NotificationPresenter>
    implements NotificationViewer, ConfirmationDialogFragment.UserSelectionListener
{
   public static final String TAG = "NotificationSettingFragment";

   /**
    * Request ids for confirmation dialogs, used both as the dialog's request id and its target
    * request code; onApprove switches on them, and approving PUSH_EFFECTIVENESS does nothing.
    */
   private static final int PUSH_EFFECTIVENESS = 1;
   private static final int DISABLE_PUSH = 2;

   // Views
   private CompoundButton pushSwitch;
   private View pushSettingContainer;
   private View pushDisabledContainer;
   private View progress;
   private CompoundButton soundToggle;
   private CompoundButton vibrateToggle;
   private CompoundButton lightToggle;
   /**
    * Non-null only between onAttach and onDetach, so onResume and onPause, which register and
    * unregister it, rely on running while the fragment is attached.
    */
   public BroadcastReceiver gcmRegReceiver;
   private CompoundButton.OnCheckedChangeListener pushTrackingOnCheckedChangeListener;

   @Override
   public void onAttach(Context context)
   {
      super.onAttach(context);
      // The receiver keeps only a weak reference, so a pending broadcast cannot keep a discarded
      // fragment alive.
      gcmRegReceiver = new GcmRegistrationReceiver(this);
   }

   @Override
   public void onDetach()
   {
      gcmRegReceiver = null;
      super.onDetach();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.fragment_notifications, parent, false);

      pushSwitch = ViewFinder.byId(view, R.id.notification_push_switch);
      pushSettingContainer = view.findViewById(R.id.push_setting_container);

      progress = view.findViewById(R.id.progress_indicator);
      soundToggle = ViewFinder.byId(view, R.id.push_setting_sound_switch);
      vibrateToggle = ViewFinder.byId(view, R.id.push_setting_vibrate_switch);
      lightToggle = ViewFinder.byId(view, R.id.push_setting_light_switch);
      pushDisabledContainer = ViewFinder.byId(view, R.id.pushDisabledContainer);

      EnhancedTextView tv = ViewFinder.byId(view, R.id.notificationsHeaderTextView);
      tv.setText(R.string.push_notifications);

      // Stays disabled until the presenter calls setPushToggleEnabled from doUpdateView.
      pushSwitch.setEnabled(false);

      // These listeners stay attached while the presenter sets the toggles in doUpdateView. That
      // does not loop because setChecked notifies only on a real state change, and writing back
      // the stored preference leaves the state unchanged.
      soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         {
            presenter.enablePushSound(isChecked);
         }
      });

      vibrateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         {
            presenter.enablePushVibrate(isChecked);
         }
      });

      lightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         {
            presenter.enablePushLight(isChecked);
         }
      });

      // Not attached here; setPushToggleChecked attaches it after the first programmatic update,
      // so the switch reacts to the user only once the presenter has pushed its state.
      pushTrackingOnCheckedChangeListener = new TrackableOnCheckedChangeListener<>(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         {
            presenter.enablePush(isChecked);
         }
      }, this, "push").setStateNames("enable", "disable");

      return view;
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Receiving only while resumed means a registration result broadcast during pause is not
      // shown by this receiver.
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(gcmRegReceiver,
              new IntentFilter("reg_action"));
   }

   @Override
   public void onPause()
   {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(gcmRegReceiver);
      super.onPause();
   }

   @Override
   public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
   {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void checkPlayServicesAvailable()
   {
      // When the fragment cannot safely act, the presenter's flag is left as it was, false on a
      // new presenter.
      if (!isTransactionSafe())
         return;

      // The presenter reads its flag right after calling this through the viewer, so the result
      // must be stored synchronously here.
      presenter.setPlayServiesAvailable(GcmUtils.checkPlayServicesAvailable(getActivity()));
   }

   @Override
   public void inProgress(boolean inProgress)
   {
      setProgressIndicator(inProgress);
   }

   @Override
   public void onApprove(int action, Bundle extra)
   {
      switch (action)
      {
         case PUSH_EFFECTIVENESS:
            break;
         case DISABLE_PUSH:
            // Passing false for the prompt sends the disable request straight to the server
            // instead of showing the dialog again.
            presenter.enablePush(false, false);
            break;
         default:
      }
   }

   @Override
   public void onCancel(int action, Bundle extra)
   {
      // Every cancel, whatever the action, makes the presenter redraw from its state, which it
      // reset to the server value before showing the dialog.
      presenter.deviceChangeCanceled();
   }

   @Override
   public void setProgressIndicator(boolean inProgress)
   {
      progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
   }

   @Override
   public void setPushLightToggleChecked(boolean checked)
   {
      lightToggle.setChecked(checked);
   }

   @Override
   public void setPushOptionsVisible(boolean visible)
   {
      pushSettingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   @Override
   public void setPushSoundToggleChecked(boolean checked)
   {
      soundToggle.setChecked(checked);
   }

   @Override
   public void setPushToggleChecked(boolean checked)
   {
      // Detaching the listener first keeps this programmatic change from calling
      // presenter.enablePush, which would re-enter the presenter with its own value.
      pushSwitch.setOnCheckedChangeListener(null);
      pushSwitch.setChecked(checked);
      pushSwitch.setOnCheckedChangeListener(pushTrackingOnCheckedChangeListener);
      // The "push disabled" notice is shown exactly when the switch is off.
      pushDisabledContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
   }

   @Override
   public void setPushToggleEnabled(boolean enabled)
   {
      pushSwitch.setEnabled(enabled);
   }

   @Override
   public void setPushVibrateToggleChecked(boolean checked)
   {
      vibrateToggle.setChecked(checked);
   }

   @Override
   public void showNetworkError(@NonNull RemindRequestException error)
   {
      onResponseFail(error);
   }

   @Override
   public void showPushDisableConfirmationDialog()
   {
      if (!isTransactionSafe())
         return;

      // Uses DISABLE_PUSH as the action, so approval ends in onApprove's DISABLE_PUSH case.
      showTurnOffDialog(
              "confirm_disable_push",
              DISABLE_PUSH,
              ResourcesWrapper.get().getString(R.string.disable_push_title),
              ResourcesWrapper.get().getString(R.string.disable_push)
      );
   }

   public void showTurnOffDialog(
           String tag,
           int action,
           String title,
           String message
   )
   {
      // Always shows the cancel button, so the user can back out and reach onCancel.
      showConfirmationDialog(tag, action, title, message, ResourcesWrapper.get().getString(R.string.confirmation_dialog_turn_off), true);
   }

   @Override
   public NotificationPresenter createPresenter()
   {
      // Each new presenter gets its own DeviceRepoImpl.
      return new NotificationPresenter(new DeviceRepoImpl());
   }

   @Override
   public String getScreenName(Map<String, Object> screenData)
   {
      return "notifications";
   }

   @Override
   public boolean isOnlineAware()
   {
      return false;
   }

   private void showConfirmationDialog(String tag, int action, String title, String message, String positive, boolean showNegativeButton)
   {
      if (!isTransactionSafe())
         return;

      // The action goes in as the request id and below as the target request code, tying the
      // dialog's answer to this fragment and action.
      ConfirmationDialogFragment.Builder builder =
              new ConfirmationDialogFragment.Builder(tag)
                      .setTitle(title)
                      .setMessage(message)
                      .setPositiveButtonText(positive)
                      .setRequestId(action);

      if (showNegativeButton)
         builder.setNegativeButtonText(ResourcesWrapper.get().getString(R.string.confirmation_dialog_cancel));
      else
         builder.setNegativeButtonHidden(true);

      ConfirmationDialogFragment dialog = builder.build();
      dialog.setTargetFragment(this, action);
      // The fixed tag is shared by all confirmation dialogs shown from this screen.
      dialog.show(getParentFragmentManager(), "ConfirmationDialogFragment");
   }



   /**
    * Static and weakly linked so that it holds no strong reference to the fragment through an
    * outer-class pointer.
    */
   public static class GcmRegistrationReceiver extends BroadcastReceiver
   {
      private final WeakReference<NotificationFragment> fragmentRef;

      public GcmRegistrationReceiver(NotificationFragment context)
      {
         fragmentRef = new WeakReference<>(context);
      }

      @Override
      public void onReceive(Context context, Intent intent)
      {
         NotificationFragment frag = fragmentRef.get();

         if (frag != null)
         {
            // A missing extra counts as failure, so the switch is turned off.
            boolean regResult = intent.getBooleanExtra(
                    "reg_result", false
            );

            RmdLog.info(Log.INFO, "Received GCM registration intent. Success: " + regResult);

            // On success the device is reloaded; the repo callback then runs applyPushDevice,
            // which sets the presenter state and redraws.
            frag.setPushToggleChecked(regResult);
            if (regResult)
               frag.presenter.loadGcmDevice();
         }
      }
   }
}
