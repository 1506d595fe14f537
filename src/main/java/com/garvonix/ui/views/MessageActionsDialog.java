/*
 * Bottom sheet for one chat message that shows its sender name and timestamp and offers a copy
 * action. The layout is inflated and its views looked up in the constructor, so the setters can be
 * called right after construction. The copy handler reads the text stored by setMessageText when
 * the user taps, not when the dialog is built.
 */
package com.garvonix.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.utils.SystemUtils;
import com.garvonix.utils.ViewFinder;

public class MessageActionsDialog extends BottomSheetDialog {

  private EnhancedTextView senderNameView, timestampView, copyMessageView;
  private String messageText;

  public MessageActionsDialog(@NonNull Context context) {
    super(context);

    LayoutInflater inflater = LayoutInflater.from(getContext());
    // No parent is given because setContentView attaches the view to the dialog afterwards.
    @SuppressLint("InflateParams") View view = inflater.inflate(
            R.layout.dialog_message_actions, null);
    senderNameView = (EnhancedTextView) ViewFinder.byId(view, R.id.senderNameView);
    timestampView = (EnhancedTextView) ViewFinder.byId(view, R.id.timestampView);
    copyMessageView = (EnhancedTextView) ViewFinder.byId(view, R.id.copyMessageView);
    setContentView(view);

    copyMessageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses whatever messageText holds at tap time, so setMessageText must run before the user
        // can tap copy.
        SystemUtils.copyToClipboard(messageText);
        Toast.makeText(context,
                ResourcesWrapper.get().getString(R.string.copied),
                Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Only stores the text; nothing is displayed for it in the sheet.
   */
  public void setMessageText(String messageText) {
    this.messageText = messageText;
  }

  public void setSenderName(String senderName) {
    senderNameView.setText(senderName);
  }

  public void setTimestamp(String timestamp) {
    timestampView.setText(timestamp);
  }
}
