// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout activity_with_nonswipe_view_pager (`import kotlinx.android.synthetic.main.activity_with_nonswipe_view_pager.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view in the activity by
// the id that the layout (and ActivityWithNonswipeViewPagerBinding) gives it.
package kotlinx.android.synthetic.main.activity_with_nonswipe_view_pager

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.garvonix.R
import com.garvonix.ui.views.RmdProgressBar

val Activity.nonSwipeableProgressBar: RmdProgressBar get() = findViewById<RmdProgressBar>(R.id.non_swipeable_progress_bar)!!
val Activity.nonSwipeableViewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.non_swipeable_view_pager)!!
