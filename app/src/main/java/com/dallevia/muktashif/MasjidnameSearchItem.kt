/*
 * Shows one masjid's name as a Groupie row in the areas_single_element layout. The model stays
 * public so click handlers can read the masjid back.
 */
package com.dallevia.muktashif

import android.widget.TextView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class MasjidnameSearchItem(val masjid: MasjidnameSearchModel) : Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.text_in_single_item).text = masjid.masjidname
    }

    override fun getLayout(): Int {
        return R.layout.areas_single_element
    }
}
