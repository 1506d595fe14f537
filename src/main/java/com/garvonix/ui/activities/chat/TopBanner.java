/*
 * A full-width popup banner sits just below the action bar container, with an up arrow placed
 * under a chosen view. Builder inflates the layout, centres the arrow on that view, records the
 * arrow height and finds the action bar. show() displays the banner at once if the action bar has
 * been laid out; otherwise it waits for a global layout pass. Once shown, the popup window is made
 * non-touch-modal, the LifecycleListener is told, and a view event is sent if a screen name is
 * set. dismiss removes any pending layout listener and notifies the listener before closing.
 */
package com.garvonix.ui.activities.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.Trackable;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TopBanner extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener, Trackable {

    private String screenName;
    /**
     * The action bar container, set in Builder.build. show, positioning and listener registration
     * all depend on it, so instances must come from Builder.
     */
    private View actionBarView;
    /**
     * The intrinsic height of the arrow drawable; the banner is shifted up by this amount so the
     * arrow overlaps the bottom edge of the action bar.
     */
    private int arrowHeight;

    private LifecycleListener listener;

    public interface LifecycleListener {
        void onDismiss();

        void onShow();
    }

    public TopBanner(Context context) {
        super(context);
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A height of 0 means the action bar has not been laid out yet, so showing is deferred to
        // onGlobalLayout.
        if (actionBarView.getHeight() > 0) {
            internalShow();
        } else {
            actionBarView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // This can fire on every layout pass; the isShowing check and the listener removal stop it
        // from showing the banner again.
        if (actionBarView.getHeight() > 0 && !isShowing()) {
            removeLayoutListener();
            internalShow();
        }
    }

    @TargetApi(16)
    private void removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from API 16; older versions use
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            actionBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    private void internalShow() {
        int[] location = new int[2];
        actionBarView.getLocationOnScreen(location);

        // Y is the action bar's top plus its height minus the arrow height. For example, a top of
        // 50, a height of 56 and an arrow of 12 give 94.
        showAtLocation(actionBarView, Gravity.TOP, location[0],
                location[1] + actionBarView.getHeight() - arrowHeight);

        // Done after showAtLocation, once the popup window exists. Adding FLAG_NOT_TOUCH_MODAL
        // lets touches outside the banner reach the windows behind it.
        FrameLayout popupView = ((FrameLayout) getContentView().getParent());
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
        p.flags = p.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        WindowManager wm = (WindowManager) getContentView().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(popupView, p);

        if (listener != null) {
            listener.onShow();
        }

        // getScreenName ignores the map here; the map only carries the screen name to the view
        // event.
        ArrayMap<String, Object> metaData = new ArrayMap<>();
        String screenName = getScreenName(metaData);
        if (!TextUtils.isEmpty(screenName)) {
            metaData.put("screen_name", screenName);
            RemindEventHelper.sendViewEvent(metaData);
        }
    }

    @Override
    public void dismiss() {
        // Removing the listener here stops a later layout pass from showing a banner that was
        // dismissed before it appeared.
        removeLayoutListener();
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public String getScreenName(Map<String, Object> metaData) {
        return screenName;
    }

    public static final class Builder {

        private Activity context;
        private View viewToSetPointerOn;
        private String text;

        private String screenName;
        /**
         * -1 means the text keeps the gravity defined in the layout.
         */
        private int textGravity = -1;
        private int leftIconRes;
        /**
         * Not set by any setter; build computes it from the pointer view.
         */
        private int pointerCenter;
        private int arrowUpRes;

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * setViewForPointer must be called first, and the activity's decor view is searched for
         * R.id.action_bar_container.
         */
        public TopBanner build() {
            TopBanner topBanner = new TopBanner(context);
            // The banner takes focus and touches, but touches outside it do not dismiss it.
            topBanner.setFocusable(true);
            topBanner.setTouchable(true);
            topBanner.setOutsideTouchable(false);
            topBanner.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            topBanner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            topBanner.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            int[] topBarLocation = new int[2];
            viewToSetPointerOn.getLocationOnScreen(topBarLocation);
            // Screen x of the pointer view plus half its width; for example, x 200 and width 48
            // give 224.
            pointerCenter = topBarLocation[0] + viewToSetPointerOn.getWidth() / 2;

            View content = View.inflate(context, R.layout.top_banner_popup, null);
            TextView textView = ViewFinder.byId(content, R.id.top_banner_text);
            // A leftIconRes of 0 shows no left icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, 0, 0);
            if (textGravity != -1) {
                textView.setGravity(textGravity);
            }
            textView.setText(text);

            ImageView arrowUp = ViewFinder.byId(content, R.id.top_banner_arrow_up);
            Drawable drawable;
            // A positive arrowUpRes replaces the arrow from the layout; otherwise the layout's own
            // drawable supplies the sizes used below.
            if (arrowUpRes > 0) {
                drawable = context.getResources().getDrawable(arrowUpRes);
                arrowUp.setImageDrawable(drawable);
            } else {
                drawable = arrowUp.getDrawable();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowUp.getLayoutParams();
            // The left margin is the pointer centre minus half the arrow width, so 224 and a
            // 24-wide arrow give 212.
            params.setMargins(pointerCenter - drawable.getIntrinsicWidth() / 2, 0, 0, 0);
            arrowUp.setLayoutParams(params);

            topBanner.arrowHeight = drawable.getIntrinsicHeight();
            topBanner.setContentView(content);
            topBanner.actionBarView = context.getWindow().getDecorView().findViewById(R.id.action_bar_container);
            topBanner.screenName = screenName;
            return topBanner;
        }

        public Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder setViewForPointer(View topBar) {
            this.viewToSetPointerOn = topBar;
            return this;
        }

        public Builder setBackground(int backgroundResId) {
            //TODO: implement me
            return this;
        }

        public Builder setText(int textResource) {
            // The resource is resolved to a string right away, so build uses the resolved text.
            this.text = ResUtil.getString(textResource);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setArrow(int arrowResId) {
            arrowUpRes = arrowResId;
            return this;
        }

        public Builder setLeftIcon(int leftIcon) {
            leftIconRes = leftIcon;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }
    }
}
