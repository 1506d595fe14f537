// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout activity_post_sign_up (`import kotlinx.android.synthetic.main.activity_post_sign_up.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view in the activity by
// the id that the layout (and ActivityPostSignUpBinding) gives it.
package kotlinx.android.synthetic.main.activity_post_sign_up

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.garvonix.R
import com.garvonix.ui.views.RmdProgressBar

val Activity.nonSwipeableProgressBar: RmdProgressBar get() = findViewById<RmdProgressBar>(R.id.nonSwipeableProgressBar)!!
val Activity.nonSwipeableViewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.nonSwipeableViewPager)!!
