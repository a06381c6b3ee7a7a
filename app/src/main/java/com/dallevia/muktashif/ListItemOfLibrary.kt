/*
 * Groupie row that shows one library entry's serial number, English name and Arabic name using the
 * singleitem_surahparalist layout. bind reads each text from its own SurahParaListFireb field, so
 * all three fields may refer to the same object.
 */
package com.dallevia.muktashif

import android.widget.TextView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListItemOfLibrary(
    val serialNum: SurahParaListFireb,
    val paraSuraNameEng: SurahParaListFireb,
    val paraSuraNameArabic:SurahParaListFireb
) : Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        val txt_serielNum = view.findViewById<TextView>(R.id.txt_serielNum)
        txt_serielNum.text = serialNum.serialNum

        val txt_surahparaNameEnglish = view.findViewById<TextView>(R.id.txt_surahParaNameEnglish)
        txt_surahparaNameEnglish.text = paraSuraNameEng.paraSuraNameEng

        val txt_surahparaNameArabic = view.findViewById<TextView>(R.id.txt_surahParaNameArabic)
        txt_surahparaNameArabic.text = paraSuraNameArabic.paraSuraNameArabic

    }

    /**
     * Groupie inflates rows from this layout id and treats items that return the same id as one
     * view type.
     */
    override fun getLayout(): Int {
        return R.layout.singleitem_surahparalist
    }
}
