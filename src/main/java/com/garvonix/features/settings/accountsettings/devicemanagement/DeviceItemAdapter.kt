/*
 * Lists DeviceItemWrapper rows in a RecyclerView, where the view type is itself a layout resource
 * id, so onCreateViewHolder inflates viewType directly. One presenter manager is shared by every
 * DeviceViewHolder. It creates a DeviceItemPresenter per item and hands the item over through
 * setDevice, which refreshes that row.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter

class DeviceItemAdapter : AutoViewIdRecyclerViewAdapter<DeviceItemWrapper>() {

    private val presenterManager = object : AdapterPresenterManager<
            DeviceItemWrapper,
            DeviceItemPresenter
            >() {
        override fun newPresenter(item: DeviceItemWrapper) =
                DeviceItemPresenter()

        override fun setModel(presenter: DeviceItemPresenter,
                              item: DeviceItemWrapper) =
                presenter.setDevice(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): BaseViewHolder<in DeviceItemWrapper> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            // Only the device layout id is handled, and any other view type throws after
            // inflation.
            DeviceItemWrapper.ViewType.DEVICE -> DeviceViewHolder(view, presenterManager)
            else -> throw IllegalAccessException("Unhandled View Type")
        }
    }
}
