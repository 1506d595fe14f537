package com.garvonix.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.arch.BaseActivity;
import com.garvonix.models.FileInfo;
import com.garvonix.network.RemindFuture;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.AsanaProject;
import com.garvonix.shared.models.AsanaProjects;
import com.garvonix.ui.fragments.RageShakeLoginDialogFragment;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Permission;
import com.garvonix.utils.PermissionUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ScreenshotUtils;
import com.garvonix.utils.ViewFinder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutionException;

/**
 * Rage Shake UI.
 */
public class RageShakeActivity extends BaseActivity implements RageShakeLoginDialogFragment.LoginCompletedListener {

  public static final String EXTRA_INFO = "extra_info";
  public static final int ACTIVITY_RESULT_CODE = 217;
  /**
   * Placeholder entry kept at adapter position 0. While it is selected, checkDirty returns false,
   * so a report cannot be sent until a real project is chosen.
   */
  private static final AsanaProject FAKE_ASANA_PROJECT = new AsanaProject();
  private static final String SIS_TITLE = "sis_title";
  private static final String SIS_REPRO = "sis_repro";
  /**
   * Stores the screenshot if the user prefers to log-in after taking a screenshot.
   * This is shared, because there's really only ever one possible instance of active rage shake UI
   * and it lives across config-changes like screen orientation, etc...
   */
  public static Uri lastScreenshotFile;
  /**
   * Null until an upload has been started. FinishFileUploadAndPost waits on it, when it is set,
   * before filing the report.
   */
  @Nullable
  public static RemindFuture<FileInfo> fileUploadFuture;

  static {
    FAKE_ASANA_PROJECT.setName("Project?");
    FAKE_ASANA_PROJECT.setId("FAKE");
  }

  private EnhancedEditText title;
  private Spinner project;
  private ArrayAdapter<AsanaProject> projectAdapter;
  private EnhancedEditText repro;
  private View progress;
  private boolean formValid;

  public TextWatcher dirtyWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      final boolean ready = checkDirty();
      setSubmitButtonEnabled(ready);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  private void onAsanaProjectsLoaded(int v2EventCode, AsanaProjects asanaProjects,
      RmdBundle rmdBundle) {
    setAsanaProjects(asanaProjects.getAsanaProjects());
  }

  @Override
  public int getLayoutResId() {
    return R.layout.rage_shake;
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = ViewFinder.byId(this, R.id.issue_title);
    project = ViewFinder.byId(this, R.id.issue_project);
    repro = ViewFinder.byId(this, R.id.issue_repro);
    progress = ViewFinder.byId(this, R.id.progress_indicator);

    setTitle("Report a Bug");

    if (savedInstanceState != null) {
      title.setText(savedInstanceState.getCharSequence(SIS_TITLE));
      repro.setText(savedInstanceState.getCharSequence(SIS_REPRO));
    }

    title.addTextChangedListener(dirtyWatcher);

    projectAdapter = new ArrayAdapter<AsanaProject>(this, R.layout.list_row_asana) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final EnhancedTextView v = (EnhancedTextView) super.getDropDownView(position, convertView, parent);
        // Position 0 always holds the placeholder, because setAsanaProjects re-adds it first. It
        // therefore gets a different text colour from the real projects.
        if (position != 0) {
          v.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.thunder));
        } else {
          v.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.koala));
        }
        return v;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        final EnhancedTextView v = (EnhancedTextView) super.getView(position, convertView, parent);
        if (position != 0) {
          v.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.thunder));
        } else {
          v.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.koala));
        }
        return v;
      }
    };

    project.setAdapter(projectAdapter);
    project.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
              int position, long id) {
            final boolean ready = checkDirty();
            setSubmitButtonEnabled(ready);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parentView) {
            // do nothing
          }
        }
    );
    repro.addTextChangedListener(dirtyWatcher);

    // Seeds the spinner with the placeholder so it has an entry before the project list arrives.
    // setAsanaProjects later replaces the contents.
    if (projectAdapter.getCount() == 0) {
      projectAdapter.add(FAKE_ASANA_PROJECT);
    }

    if (AccessTokenWrapper.accessTokenManager.isUserAuthenticated()) {
      // User is signed in, just refresh Asana Project list and start the upload if one is stored.
      networkRefresh();
    } else {
      // User is not signed in, so lets prompt for user to sign in. If they successfully sign in,
      // we will need to refresh the network data when the fragment tells us it was a success.
      showLoginPrompt();
    }
  }

  /**
   * Ready only when three things hold. No submit is in flight (progress hidden), title or repro
   * has text, and a real project is selected.
   */
  private boolean checkDirty() {
    return progress.getVisibility() == View.GONE &&
        (!TextUtils.isEmpty(title.getText()) || !TextUtils.isEmpty(repro.getText())) &&
        !selectedFakeAsanaProject();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.generic_save_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.ai_save:
        // Report body is the repro text, a blank line, then the crash and device info that
        // showRageShakeFor put in EXTRA_INFO. For example: "Tap save%n%nDevice Info: ...".
        final String breadcrumbs = String.format(
            "%s%n%n%s",
            repro.getText().toString(),
            getIntent().getExtras().getString(EXTRA_INFO)
        );
        new FinishFileUploadAndPost(
            title.getText().toString(),
            ((AsanaProject) project.getSelectedItem()).getId(),
            breadcrumbs
        ).execute();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // formValid drives the save item. The menu is only invalidated when formValid flips, so this
    // reruns just then.
    menu.findItem(R.id.ai_save).setVisible(formValid);
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putCharSequence(SIS_TITLE, title.getText());
    outState.putCharSequence(SIS_REPRO, repro.getText());
  }

  /**
   * Clearing and then re-adding the placeholder first keeps it at position 0. The adapter
   * colouring relies on that position.
   */
  private void setAsanaProjects(AsanaProject[] asanaProjects) {
    projectAdapter.clear();
    projectAdapter.add(FAKE_ASANA_PROJECT);
    projectAdapter.addAll(asanaProjects);
  }

  /**
   * Invalidates the menu only on a change, so typing does not rebuild it on every keystroke.
   */
  private void setSubmitButtonEnabled(boolean enabled) {
    if (formValid != enabled) {
      formValid = enabled;
      supportInvalidateOptionsMenu();
    }
  }

  /**
   * A selection that is not an AsanaProject counts as a real project.
   */
  private boolean selectedFakeAsanaProject() {
    try {
      return ((AsanaProject) project.getSelectedItem()).equals(FAKE_ASANA_PROJECT);
    } catch (ClassCastException w) {
      return false;
    }
  }

  /**
   * Displays a login dialog prompting user to login so they can submit a bug report.
   */
  private void showLoginPrompt() {
    new RageShakeLoginDialogFragment().show(getSupportFragmentManager(), "rage_shake_dialog");
  }

  /**
   * RageShakeLoginDialogFragment has notified the activity that it finishes gracefully and a user has
   * logged in successfully.
   */
  @Override
  public void loginCompleted() {
    // User logged in successfully! Refresh what we need so we can submit the bug report.
    networkRefresh();
  }

  @Override
  public void loginAvoided() {
    // User has decided not to log-in, so they avoided the rage shake process.
    // So just finish the activity.
    finish();
  }


  /**
   * Refresh the data from network such as asana projects and kick-off a currently stored upload.
   */
  private void networkRefresh() {
    // Project list reloads on every refresh. The result replaces the adapter contents through
    // onAsanaProjectsLoaded.
    V2.getInstance().bugs().asanaProjects().get(this::onAsanaProjectsLoaded, null);

    // Skipped when a future already exists, so the same screenshot is not uploaded twice.
    if (lastScreenshotFile != null && fileUploadFuture == null) {
      // Start screenshot upload.
      RageShakeActivity.startFileUpload();
    }
  }

  /**
   * Waits on a background thread for the screenshot upload, then files the bug report. The
   * uploaded file id is passed along, or null when no upload future was set.
   */
  public final class FinishFileUploadAndPost extends AsyncTask<Void, Void, Void> {

    @NonNull
    private final String projectId;
    @NonNull
    private final String reproText;
    @NonNull
    private final String titleText;
    private boolean success = false;

    public FinishFileUploadAndPost(
        @NonNull String title,
        @NonNull String projectId,
        @NonNull String repro) {
      titleText = title;
      this.projectId = projectId;
      reproText = repro;
    }

    @Override
    public void onPreExecute() {
      // Showing progress first makes checkDirty false. That hides save, so a second tap cannot
      // start another post.
      progress.setVisibility(View.VISIBLE);
      setSubmitButtonEnabled(checkDirty());
    }

    @Override
    public Void doInBackground(Void... params) {
      // If the upload or the report fails or is interrupted, the screenshot upload is restarted so
      // a retry has a new future to wait on. success stays false in that case.
      try {
        // Read once, so a concurrent reset in SaveBitmap or startFileUpload cannot swap the future
        // between the null check and get().
        final RemindFuture<FileInfo> uploadFuture = fileUploadFuture;
        String id = null;
        if (uploadFuture != null) {
          // Wait for the file upload to complete before we try to do the bug report.
          id = uploadFuture.get().getResponse().getId();
        }
        // The same future is passed as both callbacks. get() blocks until the report completes or
        // throws ExecutionException.
        final RemindFuture<Void> createBugReportFuture = RemindFuture.newFuture();
        V2.getInstance().bugs().report(titleText, projectId, reproText, id, createBugReportFuture,
            createBugReportFuture);
        createBugReportFuture.get();
        success = true;
      } catch (InterruptedException | ExecutionException e) {
        // Restart the screenshot upload.
        RageShakeActivity.startFileUpload();
      }
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      // Progress is hidden before checkDirty runs, so save can reappear after a failure.
      progress.setVisibility(View.GONE);
      if (success) {
        Toast.makeText(RageShakeActivity.this, "Report Logged!", Toast.LENGTH_SHORT).show();
        finish();
      } else {
        setSubmitButtonEnabled(checkDirty());
        Toast.makeText(RageShakeActivity.this, "Failed to upload - try again", Toast.LENGTH_LONG)
            .show();
      }
    }
  }

  /**
   * Returns the body text to use for an exceptions info.
   */
  public static String getRageBody(@Nullable final Throwable throwable) {
    // Output shape: an optional "Crash Stack Trace:" block, then "Device Info:" with tab-indented
    // lines for SDK level, build, model and app version. The suffix after "-" is the last
    // dot-separated part of "com.garvonix", i.e. "remind101".
    final StringBuilder rageCommentBody = new StringBuilder();
    if (throwable != null) {
      final StringWriter sw = new StringWriter();
      throwable.printStackTrace(new PrintWriter(sw));
      rageCommentBody.append("Crash Stack Trace:\n");
      rageCommentBody.append(sw.toString());
      rageCommentBody.append("\n\t");
    }
    rageCommentBody.append("Device Info: \n\t")
        .append(ResourcesWrapper.get().getString(R.string.email_body_android_sdk)).append(
        Build.VERSION.SDK_INT).append("\n\t")
        .append(ResourcesWrapper.get().getString(R.string.email_body_build))
        .append(Build.DISPLAY).append("\n\t")
        .append(ResourcesWrapper.get().getString(R.string.email_body_model))
        .append(Build.MODEL).append("\n\t")
        .append("App Version: ").append("12.11.1").append("-")
        .append(CommonUtils.lastElement("com.garvonix".split("\\.")))
        .append("\n\t");
    return rageCommentBody.toString();
  }

  public static final class SaveBitmap implements Runnable {

    private final Bitmap bitmap;

    /**
     * Both statics are cleared on the caller's thread before the new file is written. Until run()
     * finishes, networkRefresh sees no screenshot and starts nothing.
     */
    public SaveBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      lastScreenshotFile = null;
      fileUploadFuture = null;
    }

    @Override
    public void run() {
      // Runs in the background. The file is named with the current millis, e.g.
      // "screenshot-<millis>.png".
      lastScreenshotFile = ScreenshotUtils.saveBitmap(bitmap,
          "screenshot-" + System.currentTimeMillis() + ".png");
      // Does nothing while signed out. networkRefresh starts the upload after login instead.
      RageShakeActivity.startFileUpload();
    }
  }

  /**
   * Starts the file upload of the last screenshot file if there is one and the user is authenticated.
   */
  public static void startFileUpload() {
    if (!AccessTokenWrapper.accessTokenManager.isUserAuthenticated()) {
      return;
    }

    // Local copy, so a concurrent SaveBitmap reset cannot null the file between the check and the
    // upload call.
    final Uri screenshotFile = lastScreenshotFile;
    if (screenshotFile != null) {
      // Replaces any earlier future before the upload starts, so later waiters see this one.
      // Without a screenshot no future is set, so the report is filed without a file.
      fileUploadFuture = RemindFuture.newFuture();
      final RemindFuture<FileInfo> uploadFuture = fileUploadFuture;
      V2.getInstance().messages()
          .uploadFile(screenshotFile, "bug_report.png", uploadFuture, uploadFuture);
    }
  }

  /**
   * Shows the rage shake UI.
   */
  public static void showRageShakeFor(@Nullable Bitmap bitmap, Activity activity,
      @Nullable Throwable throwable) {
    // Without the RAGE permission, nothing happens: no screenshot is saved and no screen is
    // opened.
    if (!PermissionUtils.isGranted(Permission.RAGE)) {
      return;
    }
    // The screenshot is saved in the background while the screen opens straight away.
    AsyncTask.execute(new SaveBitmap(bitmap));
    final Intent intent = new Intent(activity, RageShakeActivity.class);
    intent.putExtra(EXTRA_INFO, RageShakeActivity.getRageBody(throwable));
    // Brings an existing RageShakeActivity to the front instead of stacking another one.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // The screenshot is saved either way; only the screen launch depends on the app being in the
    // foreground.
    if (TeacherApp.Companion.isInForeground()) {
      activity.startActivityForResult(intent, ACTIVITY_RESULT_CODE);
    }
  }
}
