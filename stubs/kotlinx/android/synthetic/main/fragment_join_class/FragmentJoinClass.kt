// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_join_class (`import kotlinx.android.synthetic.main.fragment_join_class.*`);
// the plugin does not run with the project's Kotlin compiler. Each property finds its view in the
// fragment's view by the layout's id. The property names are the ones the fragment uses; the layout
// keeps its snake_case ids because the shipped FragmentJoinClassBinding looks the views up by them.
package kotlinx.android.synthetic.main.fragment_join_class

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.views.RmdProgressBar

val Fragment.joinClassOrDivider: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.join_class_or_divider)!!
val Fragment.joinClassCodeInput: EnhancedEditText get() = requireView().findViewById<EnhancedEditText>(R.id.join_class_code_input)!!
val Fragment.joinClassCreateButton: EnhancedTextView get() = requireView().findViewById<EnhancedTextView>(R.id.join_class_create_button)!!
val Fragment.joinClassNextButton: EnhancedButton get() = requireView().findViewById<EnhancedButton>(R.id.join_class_next_button)!!
val Fragment.joinClassSearchButton: EnhancedTextView get() = requireView().findViewById<EnhancedTextView>(R.id.join_class_search_button)!!
val Fragment.joinClassProgressBar: RmdProgressBar get() = requireView().findViewById<RmdProgressBar>(R.id.join_class_progress_bar)!!
