/*
 * Widens tabs in scrollable mode so they fill any width left over after the normal measure pass,
 * giving each tab an equal extra share; other modes keep the default measurement. The override
 * lets TabLayout measure first, then re-measures the tab views using the resulting widths.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class HomeTabLayout extends TabLayout{

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeTabLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only scrollable mode is adjusted, because tabs there are not already stretched to the
        // layout width.
        if (getTabMode() != MODE_SCROLLABLE) {
            return;
        }

        // Treats the first child as the strip that holds the tab views.
        final ViewGroup mTabStrip = (ViewGroup) getChildAt(0);
        if (mTabStrip.getChildCount() > 0) {
            final int measuredNumber = getMeasuredWidth();
            int weight = 0;
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                weight = weight +  mTabStrip.getChildAt(i).getMeasuredWidth();
            }
            // Spare width is the layout width minus the sum of tab widths; nothing changes when
            // the tabs already fill or overflow it.
            int width = measuredNumber - weight;
            if (width > 0){
                // Example: 1000 px wide, 3 tabs totalling 700 px gives 300 spare and 100 extra per
                // tab; integer division drops any remainder, so 301 spare still adds 100 each.
                int weightCount = width / mTabStrip.getChildCount();
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View v = mTabStrip.getChildAt(i);
                    // Each tab keeps the layout's measured height while its width is forced to the
                    // old width plus the even share.
                    final int normalChildHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                            0 + 0, getMeasuredHeight());
                    v.measure(MeasureSpec.makeMeasureSpec(v.getMeasuredWidth()+weightCount , MeasureSpec.EXACTLY), normalChildHeightMeasureSpec);
                }
            }

        }

    }

}
