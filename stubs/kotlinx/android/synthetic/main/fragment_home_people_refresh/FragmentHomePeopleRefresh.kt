// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_home_people_refresh (`import kotlinx.android.synthetic.main.fragment_home_people_refresh.*`);
// the plugin does not run with the project's Kotlin compiler. Each property finds its view in the
// fragment's view by the id that the layout (and FragmentHomePeopleRefreshBinding) gives it.
package kotlinx.android.synthetic.main.fragment_home_people_refresh

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.ui.mobilecomponents.FullWidthButton
import com.garvonix.ui.views.GenericTopBanner

/**
 * Each property calls requireView() and findViewById on every access, so with no fragment view it
 * throws IllegalStateException and a missing id throws NullPointerException; the plugin's
 * generated lookup instead caches found views and gives null when the fragment has no view.
 */
val Fragment.homePeopleAddPeopleButton: FullWidthButton get() = requireView().findViewById<FullWidthButton>(R.id.homePeopleAddPeopleButton)!!
val Fragment.homePeopleFilterButton: View get() = requireView().findViewById<View>(R.id.homePeopleFilterButton)!!
val Fragment.homePeopleFilterGlyph: ImageView get() = requireView().findViewById<ImageView>(R.id.homePeopleFilterGlyph)!!
val Fragment.homePeopleFilterGroup: Group get() = requireView().findViewById<Group>(R.id.homePeopleFilterGroup)!!
val Fragment.homePeopleFilterIcon: ImageView get() = requireView().findViewById<ImageView>(R.id.homePeopleFilterIcon)!!
val Fragment.homePeopleFilterText: TextView get() = requireView().findViewById<TextView>(R.id.homePeopleFilterText)!!
val Fragment.homePeoplePendingRequestsBanner: View get() = requireView().findViewById<View>(R.id.homePeoplePendingRequestsBanner)!!
val Fragment.homePeoplePendingRequestsBannerText: TextView get() = requireView().findViewById<TextView>(R.id.homePeoplePendingRequestsBannerText)!!
val Fragment.homePeoplePendingRequestsChevron: ImageView get() = requireView().findViewById<ImageView>(R.id.homePeoplePendingRequestsChevron)!!
val Fragment.homePeoplePendingRequestsGroup: Group get() = requireView().findViewById<Group>(R.id.homePeoplePendingRequestsGroup)!!
val Fragment.homePeoplePendingRequestsLabel: TextView get() = requireView().findViewById<TextView>(R.id.homePeoplePendingRequestsLabel)!!
val Fragment.homePeopleProgressBar: ContentLoadingProgressBar get() = requireView().findViewById<ContentLoadingProgressBar>(R.id.homePeopleProgressBar)!!
val Fragment.homePeopleRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.homePeopleRecyclerView)!!
val Fragment.homePeopleSearchButton: ImageButton get() = requireView().findViewById<ImageButton>(R.id.homePeopleSearchButton)!!
val Fragment.homePeopleTopBanner: GenericTopBanner get() = requireView().findViewById<GenericTopBanner>(R.id.homePeopleTopBanner)!!
