/*
 * A list row that binds no data and fades itself in when it is added.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;

public class ChatGapViewHolder extends BaseViewHolder<ChatMessagesListDataWrapper> {
  public ChatGapViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onBind(ChatMessagesListDataWrapper item) {
  }

  public void animateAdd() {
    // Alpha is set to 0 before starting, so the row stays invisible through the 300 ms delay; it
    // then eases to fully opaque over 250 ms, about 550 ms after the call.
    itemView.setAlpha(0);
    Animator animator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setStartDelay(300);
    animator.setDuration(250);
    animator.start();
  }
}
