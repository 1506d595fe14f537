package com.garvonix.ui.recyclerviews.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.databinding.ClassIconGridItemBinding
import com.garvonix.models.AvatarInfo
import com.garvonix.ui.fragments.ClassIconListener
import com.garvonix.ui.views.load

/**
 * The grid of class icons to choose from: each cell shows its icon, a check on the current one,
 * and tells the listener when it is tapped.
 */
class ClassIconAdapter(private val listener: ClassIconListener) : RecyclerView.Adapter<ClassIconAdapter.IconViewHolder>() {

    /**
     * One icon of the grid and whether it is the class's current icon.
     */
    data class DataWrapper(val avatarInfo: AvatarInfo, val isSelected: Boolean)

    class IconViewHolder(val binding: ClassIconGridItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<DataWrapper>()

    /**
     * Shows these icons in place of the ones shown.
     */
    fun clearAndAddList(list: List<DataWrapper>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder =
        IconViewHolder(ClassIconGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]
        holder.binding.groupIcon.load(item.avatarInfo.fileUrl)
        holder.binding.groupIconCurrentCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onIconChanged(item.avatarInfo) }
    }

    override fun getItemCount(): Int = items.size
}
