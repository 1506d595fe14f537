/*
 * Keeps the push-setting state for the notification screen and draws it through doUpdateView.
 * pushDevice is this device's push record, pushActive whether that record is enabled, and
 * pushSwitchChecked what the switch shows, which can differ while a confirmation or registration
 * is pending. Turning push on with no device starts GCM registration; turning it off first asks
 * for confirmation; otherwise the device is enabled or disabled on the server and the reply or
 * failure decides the final state. Sound, vibrate and light flags live in persistent shared
 * preferences, which default to true when unset.
 */
package com.garvonix.features.settings;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppPreferences;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.models.Device;
import com.garvonix.models.Medium;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.DeviceRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.utils.GcmUtils;

public class NotificationPresenter extends BasePresenter<NotificationViewer>
{
   private DeviceRepo repo;
   private boolean pushSwitchChecked;
   private boolean pushActive;
   private Device pushDevice;
   /**
    * Written only through setPlayServiesAvailable, which the fragment calls from
    * checkPlayServicesAvailable.
    */
   private boolean playServicesAvailable = false;

   public NotificationPresenter(DeviceRepo repo)
   {
      super(NotificationViewer.class);
      this.repo = repo;
   }

   @Override
   public void initialize()
   {
      refreshDevices();
      loadGcmDevice();
      // If neither callback has run yet, pushDevice is still null and both flags start false; the
      // callbacks set them again when they arrive.
      pushActive = pushDevice != null && pushDevice.isEnabled();
      pushSwitchChecked = pushActive;
   }

   @Override
   public void cleanup()
   {
   }

   /***
    * Helpers
    ***/

   private void applyPushDevice(Device currentDevice)
   {
      pushDevice = currentDevice;
      pushActive = pushDevice != null && pushDevice.isEnabled();
      pushSwitchChecked = pushActive;

      updateView();
   }

   /**
    * Depends on the viewer storing its answer through setPlayServiesAvailable before returning; if
    * the fragment skips that, the previous value comes back.
    */
   private boolean checkPlayServicesAvailable()
   {
      viewer().checkPlayServicesAvailable();
      return playServicesAvailable;
   }

   public void deviceChangeCanceled()
   {
      // Log an event for push confirmation Cancel Clicks
      RemindEventHelper.sendEventKey("account_settings.disable_push_confirm_modal.no.click");
      // updateView puts the switch back to pushSwitchChecked, which enablePush reset to pushActive
      // before the dialog opened.
      updateView();
   }

   /***
    * Device wrapper methods
    ***/

   public void loadGcmDevice()
   {
      repo.getDevice(Medium.PUSH, this::applyPushDevice);
   }

   public void refreshDevices()
   {
      viewer().inProgress(true);
      // Listener for Get Devices
      RemindRequest.OnResponseSuccessListener<Device[]> getDevicesSuccessListener = new RemindRequest.OnResponseSuccessListener<Device[]>()
      {
         @Override
         public void onResponseSuccess(int actionId, Device[] devices, RmdBundle extras)
         {
            viewer().inProgress(false);
            // Cleared first, then set from the last device of type PUSH or GCM whose id matches
            // this device's; any other types are ignored. If none match, pushActive becomes false.
            pushDevice = null;

            for (Device dev : devices)
            {
               switch (dev.getType())
               {
                  case PUSH:
                  case GCM:
                     if (dev.getId() == GcmUtils.getThisDeviceId())
                     {
                        pushDevice = dev;
                        pushActive = pushDevice.isEnabled();
                        pushSwitchChecked = pushActive;
                     }
                     break;
               }
            }

            if (pushDevice == null)
               pushActive = false;

            updateView();
         }
      };

      V2.getInstance().devices().getDevices(getDevicesSuccessListener, viewer());
   }

   public void enablePush(boolean enable)
   {
      enablePush(enable, true);
   }

   public void enablePush(boolean enable, boolean promptConfirmation)
   {
      // Recorded first so the redraws in the branches below show the requested state unless a
      // branch overrides it.
      pushSwitchChecked = enable;
      // Log click event for disabling push notification
      if (!enable && !promptConfirmation)
      {
         RemindEventHelper.sendEventKey("account_settings.disable_push_confirm_modal.yes.click");
      }

      // With no device, enabling either starts registration, whose result reaches the fragment's
      // receiver, or alerts and unchecks; disabling does nothing further.
      if (pushDevice == null)
      {
         if (enable)
         {
            if (checkPlayServicesAvailable())
            {
               V2.getInstance().devices().registerForGCM(false);
               updateView();
            }
            else
            {
               viewer().generalAlert(ResourcesWrapper.get().getString(R.string.push_not_supported));
               pushSwitchChecked = false;
               updateView();
            }
         }
      }
      else if (!enable && promptConfirmation)
      {
         // The switch reverts to the server state while the dialog is up; approval calls back with
         // promptConfirmation false to take the else branch.
         pushSwitchChecked = pushActive;
         updateView();
         // Log event for pop up appearance
         RemindEventHelper.sendEventKey("account_settings.disable_push_confirm_modal.view");
         viewer().showPushDisableConfirmationDialog();
      }
      else
      {
         // Listeners to update the backend
         V2.getInstance().devices().enableDevice(pushDevice.getId(), enable,
                 new RemindRequest.OnResponseSuccessListener<Device>()
                 {
                    @Override
                    public void onResponseSuccess(int actionId, Device devices, RmdBundle extras)
                    {
                       // The server's reply becomes the device record, and the switch follows its
                       // enabled flag.
                       pushDevice = devices;
                       pushActive = pushDevice != null && pushDevice.isEnabled();
                       pushSwitchChecked = pushActive;
                       updateView();
                    }
                 },

                 new RemindRequest.OnResponseFailListener()
                 {
                    @Override
                    public void onResponseFail(RemindRequestException exception)
                    {
                       // A 404 while enabling with Play Services re-registers and leaves the
                       // switch checked; a 404 while disabling counts as already off; anything
                       // else alerts and reverts. For example, enabling with a 404 and no Play
                       // Services falls to the alert branch.
                       if (exception.getStatusCode() == 404 && enable && checkPlayServicesAvailable())
                       {
                          V2.getInstance().devices().registerForGCM(false);
                       }
                       else if (exception.getStatusCode() == 404 && !enable)
                       {
                          pushActive = false;
                          pushSwitchChecked = pushActive;
                          updateView();
                       }
                       else
                       {
                          viewer().generalAlert(exception.getErrorMessage());
                          pushSwitchChecked = pushActive;
                          updateView();
                       }
                    }
                 }
         );
      }
   }

   public void enablePushLight(boolean enable)
   {
      // Stored under its own key and read back in doUpdateView with a default of true.
      AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .putBoolean("push_light_enabled", enable);

      updateView();
   }

   public void enablePushSound(boolean enable)
   {

      AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .putBoolean("push_sound_enabled", enable);

      updateView();
   }

   public void enablePushVibrate(boolean enable)
   {
      AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .putBoolean("push_vibrate_enabled", enable);

      updateView();
   }

   @Override
   public void doUpdateView()
   {
      viewer().setPushToggleChecked(pushSwitchChecked);
      // Disabled only while checked with no device, such as after enablePush(true) starts
      // registration, until the device is loaded.
      viewer().setPushToggleEnabled(pushDevice != null || !pushSwitchChecked);
      // Options show only for an existing, server-enabled device with the switch on.
      viewer().setPushOptionsVisible(pushDevice != null && pushDevice.isEnabled() && pushSwitchChecked);

      viewer().setPushSoundToggleChecked(AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .getBoolean("push_sound_enabled", true));

      viewer().setPushVibrateToggleChecked(AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .getBoolean("push_vibrate_enabled", true));

      viewer().setPushLightToggleChecked(AppPreferences.PreferenceTypes.Persistent
              .sharedPref()
              .getBoolean("push_light_enabled", true));
   }

   /***
    * Setters
    ***/

   public void setPlayServiesAvailable(boolean playServiesAvailable)
   {
      this.playServicesAvailable = playServiesAvailable;
   }
}
