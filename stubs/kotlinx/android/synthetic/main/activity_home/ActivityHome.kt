// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout activity_home (`import kotlinx.android.synthetic.main.activity_home.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view in the activity by
// the id that the layout (and ActivityHomeBinding) gives it.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.garvonix.R
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.classlimits.ClassLimitsBannerView
import com.garvonix.ui.fab.UniversalComposerFab
import com.garvonix.ui.views.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Each property here runs findViewById again on every read and throws NullPointerException when
 * the id is not in the current layout, unlike the plugin's properties, which cache each view after
 * its first lookup.
 */
val Activity.homeDrawerLayout: DrawerLayout get() = findViewById<DrawerLayout>(R.id.home_drawer_layout)!!
val Activity.classLimitInfoBanner: ClassLimitsBannerView get() = findViewById<ClassLimitsBannerView>(R.id.class_limit_info_banner)!!
val Activity.homeFab: UniversalComposerFab get() = findViewById<UniversalComposerFab>(R.id.home_fab)!!
val Activity.homeQuickPromoActionTextView: EnhancedTextView get() = findViewById<EnhancedTextView>(R.id.home_quick_promo_action_text_view)!!
val Activity.homeQuickPromoBannerLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.home_quick_promo_banner_layout)!!
val Activity.homeQuickPromoBodyTextView: EnhancedTextView get() = findViewById<EnhancedTextView>(R.id.home_quick_promo_body_text_view)!!
val Activity.homeQuickPromoImageView: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.home_quick_promo_image_view)!!
val Activity.homeSearchEditText: EnhancedEditText get() = findViewById<EnhancedEditText>(R.id.home_search_edit_text)!!
val Activity.homeSideNavRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.home_side_nav_recycler_view)!!
val Activity.homeTabLayout: TabLayout get() = findViewById<TabLayout>(R.id.home_tab_layout)!!
val Activity.homeTitleTextView: EnhancedTextView get() = findViewById<EnhancedTextView>(R.id.home_title_text_view)!!
val Activity.homeToolbarViewAnimator: ViewAnimator get() = findViewById<ViewAnimator>(R.id.home_toolbar_view_animator)!!
val Activity.homeViewPager: NonSwipeableViewPager get() = findViewById<NonSwipeableViewPager>(R.id.home_view_pager)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
