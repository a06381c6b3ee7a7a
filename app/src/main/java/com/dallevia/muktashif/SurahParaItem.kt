/*
 * Groupie row that fills three text views of the singleitem_surahparalist layout. It takes the
 * serial number, the English name and the Arabic name each from its own SurahParaListFireb
 * argument.
 */
package com.dallevia.muktashif

import android.widget.TextView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class SurahParaItem(val serialNum: SurahParaListFireb, val paraSuraNameEng: SurahParaListFireb, val paraSuraNameArabic: SurahParaListFireb) : Item<ViewHolder>()  {
    /**
     * Looks the views up on every bind, so a recycled row is always overwritten with this item's
     * values.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val serielNum = viewHolder.itemView.findViewById<TextView>(R.id.txt_serielNum)
        serielNum.text = serialNum.serialNum

        val txtParaSuraNameEng = viewHolder.itemView.findViewById<TextView>(R.id.txt_surahParaNameEnglish)
        txtParaSuraNameEng.text = paraSuraNameEng.paraSuraNameEng

        val txtParaSuraNameArabic = viewHolder.itemView.findViewById<TextView>(R.id.txt_surahParaNameArabic)
        txtParaSuraNameArabic.text = paraSuraNameArabic.paraSuraNameArabic
    }

    override fun getLayout(): Int {
        return R.layout.singleitem_surahparalist
    }
}
