/*
 * Base screen for listing and removing devices: it shows them in a RecyclerView and passes each
 * user action to the presenter, which answers through the viewer methods that redraw rows or open
 * dialogs. There are two removal paths. A swipe sends the row position. Tapping the bottom-sheet
 * menu entry sends the stored device wrapper, and a confirmation dialog then reports approve or
 * cancel. Subclasses supply the presenter and the text of the menu entry.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.helper.SwipeToRemoveHelper
import com.garvonix.ui.model.BottomSheetMenuItem
import com.garvonix.ui.views.MenuBottomSheetDialog
import com.garvonix.utils.DeepLinkUtils
import com.garvonix.utils.ViewFinder

/**
 * Acts both as the bottom sheet's click listener and as the confirmation dialog's selection
 * listener; each dialog reaches it because it is set as that dialog's target fragment.
 */
abstract class DeviceManagementFragment<T : DeviceManagementPresenter>() : BaseMvpFragment<T>(), DialogInterface.OnClickListener, DeviceManagementViewer, ConfirmationDialogFragment.UserSelectionListener {

    private lateinit var recyclerView: RecyclerView
    protected lateinit var adapter: DeviceItemAdapter
    private lateinit var addDeviceButton: EnhancedTextView
    private lateinit var deviceManagementHeader: EnhancedTextView
    /**
     * Set by showDeviceOptions and read by onClick, so the menu must be opened through
     * showDeviceOptions before its entry is tapped; otherwise the non-null assertion in onClick
     * throws.
     */
    private var deviceToRemove: DeviceItemWrapper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        return layoutInflater.inflate(R.layout.fragment_device_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit views exist only after this method runs; a viewer method such as
        // setAddDeviceText called earlier throws UninitializedPropertyAccessException.
        recyclerView = ViewFinder.byId(view, R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        adapter = DeviceItemAdapter()
        recyclerView.adapter = adapter
        addDeviceButton = ViewFinder.byId(view, R.id.addDeviceTextView)
        addDeviceButton.setOnClickListener {
            presenter.onAddDeviceClick()
        }

        val itemTouchHelper = SwipeToRemoveHelper(object : SwipeToRemoveHelper.OnSwipeListener {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // RecyclerView reports NO_POSITION (-1) for a holder whose item is already being
                // removed; such a swipe is ignored.
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    presenter.onDeviceRemove(position)
                }
            }

        }, requireContext())

        itemTouchHelper.attachToRecyclerView(recyclerView)

        deviceManagementHeader = ViewFinder.byId(view, R.id.deviceManagementHeader)
    }

    override fun setAddDeviceText(addDeviceText: String) {
        addDeviceButton.text = addDeviceText
    }

    override fun createPresenter(): T {
        return createDeviceManagementPresenter()
    }

    abstract fun createDeviceManagementPresenter(): T

    override fun getScreenName(metadata: Map<String, Any>?): String {
        return ""
    }

    override fun showDeviceItems(deviceItems: List<DeviceItemWrapper>) {
        // The adapter's contents are replaced wholesale rather than merged, so a second call does
        // not append duplicates.
        recyclerView.invalidate()
        adapter.clearAndAddList(deviceItems)
    }

    override fun addDeviceItemWrapper(deviceItem: DeviceItemWrapper) {
        adapter.add(deviceItem)
    }

    override fun updateDevice(index: Int) {
        adapter.notifyItemChanged(index)
    }

    override fun isOnlineAware(): Boolean {
        return false
    }

    override fun hide() {
        // The non-null assertion throws if the presenter calls hide while the fragment has no
        // view.
        view!!.visibility = View.GONE
    }

    override fun onDeviceRemoved(adapterPosition: Int) {
        adapter.removeItem(adapterPosition)
    }

    override fun showSnackbarError(error: String) {
        Snackbar.make(snackBarParent, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun openReachabilityHelpCenter() {
        DeepLinkUtils.forceOpenInMobileWeb(
            activity,
            Uri.parse(ResourcesWrapper.get().getString(R.string.reachability_long_reason_link))
        )
    }

    override fun showDeviceOptions(deviceItemWrapper: DeviceItemWrapper) {
        deviceToRemove = deviceItemWrapper
        val builder = MenuBottomSheetDialog.builder<BottomSheetMenuItem>(requireContext())
        builder.setTitle(deviceItemWrapper.device.display)
        val items = mutableListOf<BottomSheetMenuItem>()
        items.add(
            BottomSheetMenuItem(
                getRemoveDeviceMessage(),
                0,
                BottomSheetMenuItem.DEFAULT_COLOR,
                R.drawable.actionbar_x
            )
        )
        builder.setItems(items)
        val dialog = builder.build()
        // Request code 0 only makes this fragment the dialog's target, so the dialog's clicks come
        // back to onClick.
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, "device_options_dialog")
    }

    abstract fun getRemoveDeviceMessage(): String

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Item 0 is the only menu entry: remove the selected device
        if (which == 0) {
            // The menu path hands the presenter the wrapper itself, not a position. Clearing the
            // field afterwards stops the same device from being reused by a later tap; the dialog
            // is dismissed whatever entry was chosen.
            presenter.onDeviceRemove(deviceToRemove!!)
            deviceToRemove = null
        }
        dialog.dismiss()
    }

    /**
     * requestId and args are ignored, so any confirmation dialog targeting this fragment is
     * treated as the removal confirmation.
     */
    override fun onApprove(requestId: Int, args: Bundle) {
        presenter.onDeviceRemoveConfirmed()
    }

    override fun onCancel(requestId: Int, args: Bundle) {
        presenter.onDeviceRemoveCancelled()
    }

    override fun showDeviceRemovalConfirmation(deviceToRemove: DeviceItemWrapper) {
        // When a fragment transaction is not safe, no dialog appears, and the presenter then
        // receives neither onApprove nor onCancel for this request.
        if (!isTransactionSafe) {
            return
        }
        val dialog =
            ConfirmationDialogFragment.Builder("confirm_remove_dialog")
                .setTitle(
                    ResourcesWrapper.get().getString(
                        R.string.remove_device_confirmation_title, deviceToRemove.device.display
                    )
                )
                .setRequestId(CONFIRM_DEVICE_REMOVAL).build()
        // The target request code matches the builder's request id, CONFIRM_DEVICE_REMOVAL.
        dialog.setTargetFragment(this, CONFIRM_DEVICE_REMOVAL)
        dialog.show(parentFragmentManager, null)
    }

    override fun resetAdapterItem(position: Int) {
        // Rebinding the row at position redraws its view from the adapter's current item, the same
        // call updateDevice makes.
        adapter.notifyItemChanged(position)
    }

    override fun setHeaderText(headerText: String) {
        deviceManagementHeader.text = headerText
    }

    companion object {
        /**
         * Request id and target request code used for the removal confirmation dialog.
         */
        const val CONFIRM_DEVICE_REMOVAL = 1
    }
}
