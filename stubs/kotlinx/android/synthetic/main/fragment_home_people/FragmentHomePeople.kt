// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_home_people (`import kotlinx.android.synthetic.main.fragment_home_people.*`);
// the plugin does not run with the project's Kotlin compiler. Each property finds its view in the
// fragment's view by the id that the layout gives it.
package kotlinx.android.synthetic.main.fragment_home_people

import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.views.GenericTopBanner

val Fragment.homePeopleNeedClassSubheader: EnhancedTextView get() = requireView().findViewById<EnhancedTextView>(R.id.homePeopleNeedClassSubheader)!!
val Fragment.homePeoplePendingRequestsBanner: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.homePeoplePendingRequestsBanner)!!
val Fragment.homePeoplePendingRequestsBannerText: TextView get() = requireView().findViewById<TextView>(R.id.homePeoplePendingRequestsBannerText)!!
val Fragment.homePeopleTopBanner: GenericTopBanner get() = requireView().findViewById<GenericTopBanner>(R.id.homePeopleTopBanner)!!
val Fragment.homePeopleShowListOrEmptyViewAnimator: ViewAnimator get() = requireView().findViewById<ViewAnimator>(R.id.homePeopleShowListOrEmptyViewAnimator)!!
val Fragment.homePeopleNeedClassNuxButton: EnhancedButton get() = requireView().findViewById<EnhancedButton>(R.id.homePeopleNeedClassNuxButton)!!
val Fragment.homePeopleRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.homePeopleRecyclerView)!!
val Fragment.homePeopleSwipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.homePeopleSwipeRefreshLayout)!!
