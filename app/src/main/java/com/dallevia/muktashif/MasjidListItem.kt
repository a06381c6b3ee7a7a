/*
 * A Groupie row for one mosque. bind writes the name, area and city into the
 * masjid_list_single_item layout and has Picasso load the image URL into the row's image view.
 */
package com.dallevia.muktashif

import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

/**
 * Each argument is a full MasjidListtitles, and bind reads one matching field from each.
 */
class MasjidListItem(
    val  title: MasjidListtitles,val code: MasjidListtitles, val areaname: MasjidListtitles,val cityname: MasjidListtitles, val image: MasjidListtitles
): Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.txt_masjidList_name).text = title.title
        viewHolder.itemView.findViewById<TextView>(R.id.txt_masjidList_areaname).text = areaname.areaname
        viewHolder.itemView.findViewById<TextView>(R.id.txt_masjidList_cityname).text = cityname.cityname
        Picasso.get().load(image.image).into(viewHolder.itemView.findViewById<ImageView>(R.id.img_masjidListItem))
        // Clips the image to the view's outline.
        viewHolder.itemView.findViewById<ImageView>(R.id.img_masjidListItem).clipToOutline = true
    }

    override fun getLayout(): Int {
        return R.layout.masjid_list_single_item
    }
}
