package com.garvonix.ui.mobilecomponents

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvonix.ui.databinding.LayoutListSelectionSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * A bottom sheet with a header, an optional subtitle, a list of items drawn by the adapter
 * delegates given, a close button and, when [secondaryTxt] is given, a text button under the
 * list. It can be set up before it is shown; the settings are applied when its view is made.
 *
 * @param T type of the items listed
 */
open class ListSelectionSheet<T> @JvmOverloads constructor(
    private var header: String? = null,
    private var subtitle: String? = null,
    private val secondaryTxt: String? = null
) : BottomSheetDialogFragment() {

    private var items: List<T> = emptyList()
    private var adapterDelegates: List<AdapterDelegate<List<Any>>> = emptyList()
    private var onCancelled: (() -> Unit)? = null
    private var onTertiaryClicked: (() -> Unit)? = null

    private var binding: LayoutListSelectionSheetBinding? = null
    private var adapter: ListDelegationAdapter<List<Any>>? = null

    fun setHeader(header: String?) {
        this.header = header
        binding?.let { showHeader(it) }
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        binding?.let { showHeader(it) }
    }

    fun setItems(items: List<T>) {
        this.items = items
    }

    fun setAdapterDelegates(delegates: List<AdapterDelegate<List<Any>>>) {
        this.adapterDelegates = delegates
    }

    /**
     * Called when the sheet is closed without a choice (close button, back, or a tap outside).
     */
    fun setOnCancelled(onCancelled: () -> Unit) {
        this.onCancelled = onCancelled
    }

    /**
     * Called when the text button under the list is tapped.
     */
    fun setOnTertiaryClicked(onTertiaryClicked: () -> Unit) {
        this.onTertiaryClicked = onTertiaryClicked
    }

    /**
     * Replaces the adapter delegates of a sheet already showing, keeping its items.
     */
    fun updateAdapterDelegates(delegates: List<AdapterDelegate<List<Any>>>) {
        this.adapterDelegates = delegates
        binding?.let { showList(it) }
    }

    /**
     * Replaces the items of a sheet already showing.
     */
    fun updateItems(items: List<T>) {
        this.items = items
        adapter?.let {
            it.items = items.map { item -> item as Any }
            it.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LayoutListSelectionSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        showHeader(binding)
        binding.listSelectionSheetList.layoutManager = LinearLayoutManager(inflater.context)
        showList(binding)
        binding.listSelectionSheetCloseButton.setOnClickListener { dialog?.cancel() }
        binding.listSelectionSheetTertiaryButton.text = secondaryTxt
        binding.listSelectionSheetTertiaryButton.visibility =
            if (secondaryTxt.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.listSelectionSheetTertiaryButton.setOnClickListener { onTertiaryClicked?.invoke() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelled?.invoke()
    }

    private fun showHeader(binding: LayoutListSelectionSheetBinding) {
        binding.listSelectionSheetHeader.text = header
        binding.listSelectionSheetHeader.visibility =
            if (header.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.listSelectionSheetSubtitle.text = subtitle
        binding.listSelectionSheetSubtitle.visibility =
            if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showList(binding: LayoutListSelectionSheetBinding) {
        val adapter = ListDelegationAdapter<List<Any>>(*adapterDelegates.toTypedArray())
        adapter.items = items.map { it as Any }
        this.adapter = adapter
        binding.listSelectionSheetList.adapter = adapter
    }

    companion object {
        /** Fragment tag the sheet is shown under by [show]. */
        const val TAG = "ListSelectionSheet"
    }
}

/**
 * Makes a [ListSelectionSheet] set up by [init].
 */
fun <T> listSelectionSheet(init: ListSelectionSheet<T>.() -> Unit): ListSelectionSheet<T> =
    ListSelectionSheet<T>().apply(init)

/**
 * Shows the sheet.
 */
fun <T> ListSelectionSheet<T>.show(fragmentManager: FragmentManager) {
    show(fragmentManager, ListSelectionSheet.TAG)
}
