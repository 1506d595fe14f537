/*
 * Shows one tour slide. newInstance stores a slide item's title, message and image resource in the
 * fragment arguments, and onCreateView inflates the layout and copies those values into its views.
 */
package com.garvonix.features.afo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garvonix.R
import com.garvonix.utils.ViewFinder

class FragmentPage : Fragment() {

    companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val IMAGE_RESOURCE = "image_resource"

        @JvmStatic
        fun newInstance(f: AfoFlowPresenter.FlowPageItem) =
            FragmentPage().apply {
                // Passing the data through the arguments Bundle lets the framework recreate the
                // fragment with the same content, for example after a configuration change.
                arguments = Bundle().apply {
                    putString(TITLE, f.title)
                    putString(MESSAGE, f.message)
                    putInt(IMAGE_RESOURCE, f.imgResource)
                }
            }
    }

    private lateinit var titleText: TextView
    private lateinit var messageText: TextView
    private lateinit var imageContent: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_afo_item, container, false)
        titleText = ViewFinder.byId(v, R.id.titleTextView)
        messageText = ViewFinder.byId(v, R.id.messageText)
        imageContent = ViewFinder.byId(v, R.id.imageContent)
        // arguments!! throws if the fragment was built without newInstance or without arguments.
        titleText.text = arguments!!.getString(TITLE)
        messageText.text = arguments!!.getString(MESSAGE)
        imageContent.setImageResource(arguments!!.getInt(IMAGE_RESOURCE))
        return v
    }

}
