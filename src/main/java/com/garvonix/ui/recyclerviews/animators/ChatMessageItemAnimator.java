package com.garvonix.ui.recyclerviews.animators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.ui.recyclerviews.viewholders.ChatGapViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.SystemMessageViewHolder;

/**
 * Turns off change animations so an updated chat row is rebound in place instead of crossfading
 * between two holders.
 */
public class ChatMessageItemAnimator extends DefaultItemAnimator {
  public ChatMessageItemAnimator() {
    setSupportsChangeAnimations(false);
  }

  @Override
  public boolean animateAdd(RecyclerView.ViewHolder holder) {
    boolean didAnimate = false;
    // The three chat row types run their own fade-in, which this animator does not track, so their
    // add finishes at once. Any other holder falls back to the default add animation.
    if (holder instanceof ChatMessageViewHolder) {
      ((ChatMessageViewHolder)holder).animateAdd();
    }
    else if (holder instanceof SystemMessageViewHolder) {
      ((SystemMessageViewHolder)holder).animateAdd();
    }
    else if (holder instanceof ChatGapViewHolder) {
      ((ChatGapViewHolder)holder).animateAdd();
    }
    else {
      didAnimate = super.animateAdd(holder);
    }

    if (!didAnimate) {
      dispatchAddFinished(holder);
    }
    return didAnimate;
  }
}
