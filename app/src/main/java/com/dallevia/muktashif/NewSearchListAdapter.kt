/*
 * Shows each SearchModel as one inflated row whose text is its street; tapping a row passes that
 * row's SearchModel to the given callback.
 */
package com.dallevia.muktashif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class NewSearchListAdapter(var newSearchList: List<SearchModel>, val clickListener: (SearchModel) -> Unit):
    RecyclerView.Adapter<NewSearchListAdapter.NewSearchListViewHolder>() {
    /**
     * Only replaces the list reference without notifying the RecyclerView, so rows already on
     * screen change only after a later notify or rebind.
     */
    fun setSearchList(searchList: List<SearchModel>) {
        newSearchList = searchList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSearchListViewHolder {
        return NewSearchListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.areas_single_element, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return newSearchList.size
    }

    override fun onBindViewHolder(holder: NewSearchListViewHolder, position: Int) {
        // The RecyclerView asks only for positions below getItemCount, so this lookup stays in
        // range while the list is unchanged.
        val bindList = newSearchList.get(position)
        holder.bind(bindList,clickListener)
    }

    class NewSearchListViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        fun bind(searchModel:SearchModel,clickListener: (SearchModel) -> Unit){
            val textDisplay = itemView.findViewById<TextView>(R.id.text_in_single_item)
            textDisplay.text=searchModel.street
            // The listener is set again on each bind, so a recycled row reports the SearchModel it
            // now shows.
            itemView.setOnClickListener{
                clickListener(searchModel)
            }
        }
    }
}
