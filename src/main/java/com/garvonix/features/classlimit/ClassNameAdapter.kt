/*
 * RecyclerView adapter that shows class names, one text row per string in the base adapter's
 * dataList, with each row inflated from the class-limit first-time row layout.
 */
package com.garvonix.features.ClassLimit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter

class ClassNameAdapter : BaseRecyclerViewAdapter<String, ClassNameAdapter.ViewHolder>() {
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val classNameTextView: TextView = view.findViewById(R.id.firstTimeRowItemClassName)
  }
  
  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    holder.classNameTextView.text = dataList[position]
  }
  
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder = ViewHolder(
    LayoutInflater.from(parent.context).inflate(
      R.layout.layout_class_limit_first_time_row_item,
      parent,
      false
    )
  )
}
