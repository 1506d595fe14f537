/*
 * Shows the request-approval screen and wires it to RequestApprovalViewModel. The layout is
 * inflated first, and then the header is filled from each view state. The text input is focused,
 * and its text is passed to the view model when the send menu action is chosen.
 */
package com.garvonix.features.createclass.approval

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garvonix.R
import com.garvonix.images.ImageModule
import com.garvonix.images.ImageModuleWrapper
import com.garvonix.ui.mobilecomponents.TextFieldLayout

class RequestApprovalFragment : Fragment() {

  private val viewModel: RequestApprovalViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Without this call the fragment never receives onCreateOptionsMenu, so the send action would
    // not appear.
    setHasOptionsMenu(true)
    return inflater.inflate(R.layout.fragment_request_approval, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even if
    // the fragment survives; each new state re-binds the whole header.
    viewModel.viewState.observe(viewLifecycleOwner, Observer {
      setClassInfoHeader(it.classInfoPresentable.name, it.classInfoPresentable.pictureUrl, it.classInfoPresentable.description)
    })
    viewModel.events.observe(viewLifecycleOwner, Observer {
    })

    // Focus goes to the input as soon as the view is ready, so the user can type the class info at
    // once.
    requireView().findViewById<TextFieldLayout>(R.id.requestApprovalClassInfoInput).requestEditTextFocus()
  }

  private fun setClassInfoHeader(name: String, pictureUrl: Uri, description: String) {
    // The picture is loaded into the header icon with a round shape through the shared image
    // module.
    val imageModule: ImageModule = ImageModuleWrapper.get()
    imageModule.loadRound(requireView().findViewById<ImageView>(R.id.classInfoHeaderIcon), pictureUrl)

    requireView().findViewById<TextView>(R.id.classInfoHeaderClassName).text = name
    requireView().findViewById<TextView>(R.id.classInfoHeaderClassInfo).text = description
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.send_menu, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * Returning true marks the send action as handled here; every other item falls through to the
   * default handling.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      R.id.action_send -> {
        viewModel.onSendClicked(requireView().findViewById<TextFieldLayout>(R.id.requestApprovalClassInfoInput).text())
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
}
