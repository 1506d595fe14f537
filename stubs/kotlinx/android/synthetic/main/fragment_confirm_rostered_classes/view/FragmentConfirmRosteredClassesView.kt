// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_confirm_rostered_classes
// (`import kotlinx.android.synthetic.main.fragment_confirm_rostered_classes.view.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view under the receiver
// by the id that the layout gives it.
package kotlinx.android.synthetic.main.fragment_confirm_rostered_classes.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.google.android.material.progressindicator.CircularProgressIndicator

val View.unclaimedClassesRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.unclaimedClassesRecyclerView)!!
val View.unclaimedClassesConfirmButton: EnhancedButton get() = findViewById<EnhancedButton>(R.id.unclaimedClassesConfirmButton)!!
val View.unclaimedClassesProgressIndicator: CircularProgressIndicator get() = findViewById<CircularProgressIndicator>(R.id.unclaimedClassesProgressIndicator)!!
