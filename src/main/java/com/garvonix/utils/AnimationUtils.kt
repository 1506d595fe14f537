package com.garvonix.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

/**
 * Short view animations: sliding a view up into place or down out of it, fading it in or out, and
 * expanding or collapsing it. Each one first cancels what the view was animating.
 */
object AnimationUtils {

    private const val EXPAND_COLLAPSE_DURATION = 200L

    private val heightAnimators = WeakHashMap<View, ValueAnimator>()

    /**
     * Makes the view visible and slides it up from below its place.
     */
    @JvmStatic
    fun animateViewUp(view: View, duration: Long) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.translationY = slideDistance(view)
            view.visibility = View.VISIBLE
        }
        view.animate().translationY(0f).setDuration(duration).setListener(null).start()
    }

    /**
     * Slides the view down out of its place; it ends invisible and keeps its room in the layout.
     */
    @JvmStatic
    fun animateViewDown(view: View, duration: Long) {
        slideOut(view, duration, View.INVISIBLE)
    }

    /**
     * Slides the view down out of its place; it ends gone.
     */
    @JvmStatic
    fun animateViewGone(view: View, duration: Long) {
        slideOut(view, duration, View.GONE)
    }

    @JvmStatic
    fun fadeViewIn(view: View, duration: Long) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(duration).setListener(null).start()
    }

    /**
     * Fades the view out; it ends invisible.
     */
    @JvmStatic
    fun fadeViewOut(view: View, duration: Long) {
        fadeOut(view, duration, View.INVISIBLE)
    }

    /**
     * Fades the view out; it ends gone.
     */
    @JvmStatic
    fun fadeViewGone(view: View, duration: Long) {
        fadeOut(view, duration, View.GONE)
    }

    /**
     * Shows the view, growing its height from 0 to the height its content needs.
     */
    @JvmStatic
    fun expand(view: View) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        animateHeight(view, 0, targetHeight) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
        }
    }

    /**
     * Shrinks the view's height to 0, then hides it (gone).
     */
    @JvmStatic
    fun collapse(view: View) {
        animateHeight(view, view.height, 0) {
            view.visibility = View.GONE
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
        }
    }

    private fun animateHeight(view: View, from: Int, to: Int, onEnd: () -> Unit) {
        heightAnimators.remove(view)?.cancel()
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = EXPAND_COLLAPSE_DURATION
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (heightAnimators[view] === animation) heightAnimators.remove(view)
                if (!canceled) onEnd()
            }
        })
        heightAnimators[view] = animator
        animator.start()
    }

    private fun slideOut(view: View, duration: Long, endVisibility: Int) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.visibility = endVisibility
            return
        }
        view.animate().translationY(slideDistance(view)).setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    view.visibility = endVisibility
                    view.translationY = 0f
                }
            }).start()
    }

    private fun fadeOut(view: View, duration: Long, endVisibility: Int) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.visibility = endVisibility
            return
        }
        view.animate().alpha(0f).setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    view.visibility = endVisibility
                    view.alpha = 1f
                }
            }).start()
    }

    /**
     * How far a view slides: its own height, or, before it has been laid out, a fixed 100px.
     */
    private fun slideDistance(view: View): Float =
        if (view.height > 0) view.height.toFloat() else 100f
}

fun View.fadeViewIn(duration: Long) = AnimationUtils.fadeViewIn(this, duration)

fun View.fadeViewOut(duration: Long) = AnimationUtils.fadeViewOut(this, duration)

/**
 * Slides the view up into place when show is true, down out of it otherwise.
 */
fun View.animateView(show: Boolean, duration: Long) =
    if (show) AnimationUtils.animateViewUp(this, duration) else AnimationUtils.animateViewDown(this, duration)
