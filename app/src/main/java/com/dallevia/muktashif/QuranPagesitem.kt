/*
 * Groupie item that, on each bind, has Picasso load the image given by advertImage.advertImage
 * into the PhotoView of the singleitem_quranpages layout.
 */
package com.dallevia.muktashif

import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class QuranPagesitem (val advertImage:AdvertImgInLibraryFirebase) : Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        Picasso.get().load(advertImage.advertImage).into(viewHolder.itemView.findViewById<PhotoView>(R.id.img_quranPage))
    }

    override fun getLayout(): Int {
        return R.layout.singleitem_quranpages
    }

}
