/*
 * Shows a list of options in a RecyclerView, one row per entry in options, each row built from the
 * shared filter-and-sort row layout with its description and check mark hidden. Binding sets the
 * row's title and icon from the option's resource ids, and a tap on the row calls onOptionsClick
 * with that option. Setting options triggers no notify call, so the caller fills it before the
 * list shows or notifies the adapter afterwards.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R

class HomePeopleOptionsAdapter(
        private val onOptionsClick: (option: HomePeopleOptionsBottomSheetDialog.HomePeopleOption) -> Unit
) : RecyclerView.Adapter<HomePeopleOptionsAdapter.Companion.HomePeopleOptionsViewHolder>() {

    companion object {
        /**
         * Views are looked up once per holder, so each bind only sets content.
         */
        class HomePeopleOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.filterAndSortRowTitle)
            val icon: ImageView = view.findViewById(R.id.filterAndSortRowIcon)
            init {
                // The shared row layout's description and check mark are not used for these options
                view.findViewById<View>(R.id.filterAndSortRowDescription).visibility = View.GONE
                view.findViewById<View>(R.id.filterAndSortRowCheck).visibility = View.GONE
            }
        }
    }

    var options: List<HomePeopleOptionsBottomSheetDialog.HomePeopleOption> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePeopleOptionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_sort_row, parent, false)
        return HomePeopleOptionsViewHolder(view)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: HomePeopleOptionsViewHolder, position: Int) {
        val option = options[position]
        holder.title.setText(option.titleRes)
        holder.icon.setImageResource(option.drawableRes)
        // The listener is replaced on every bind, so a recycled row reports the option it shows
        // now and not one it showed before.
        holder.itemView.setOnClickListener { onOptionsClick(option) }
    }
}
