package com.garvonix.features.quickprompts;

import androidx.annotation.NonNull;

import com.garvonix.models.QuickPromotion;

/**
 * Screen operations the quick promotion presenter calls: show a loaded promotion, or close.
 */
public interface DirectAddeQPViewer {

  void close();

  void showQuickPromotion(@NonNull QuickPromotion quickPromotion);
}
