/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.garvonix.features.quick_prompts;

public interface QuickPromotionClickListener {
}
