/*
 * Shows the empty state for a user with no classes, with buttons to create or join one. A click
 * goes to NoClassesPresenter, which calls back into this fragment through NoClassesViewer. The
 * fragment then forwards the action to its HomeActivity host, whose type it checks once the
 * activity is created.
 */
package com.garvonix.features.afo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.core.Crash
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.utils.ViewFinder

class NoClassesFragment : BaseMvpFragment<NoClassesPresenter>(), NoClassesViewer {

    private lateinit var contentImageView: ImageView
    private lateinit var titleTextView: EnhancedTextView
    private lateinit var blurbTextView: EnhancedTextView
    private lateinit var createClassButton: EnhancedButton
    private lateinit var joinClassButton: EnhancedTextView

    override fun createPresenter(): NoClassesPresenter {
        return NoClassesPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_no_classes, container, false)
        contentImageView = ViewFinder.byId(v, R.id.contentImageView)
        titleTextView = ViewFinder.byId(v, R.id.titleTextView)
        blurbTextView = ViewFinder.byId(v, R.id.blurbTextView)
        createClassButton = ViewFinder.byId(v, R.id.createClassButton)
        joinClassButton = ViewFinder.byId(v, R.id.joinClassButton)

        // Clicks go through the presenter instead of calling the activity directly, so the
        // navigation happens in the viewer callbacks below.
        createClassButton.setOnClickListener { presenter.onCreateClassClicked() }
        joinClassButton.setOnClickListener { presenter.onJoinClassClicked() }
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The casts in createNewGroup and joinExistingGroup rely on the host being a HomeActivity.
        Crash.assertTrue(context is HomeActivity)
    }

    /**
     * Returns a fixed screen name and ignores metadata.
     */
    override fun getScreenName(metadata: MutableMap<String, Any>?): String {
        return "no_classes"
    }

    override fun createNewGroup() {
        // Skips navigation while the host activity is finishing; requireActivity throws if the
        // fragment is not attached.
        if (!requireActivity().isFinishing) {
            (activity as HomeActivity).onCreateClassClick()
        }
    }

    override fun joinExistingGroup() {
        if (!requireActivity().isFinishing) {
            (activity as HomeActivity).onJoinClassClick()
        }
    }

}
