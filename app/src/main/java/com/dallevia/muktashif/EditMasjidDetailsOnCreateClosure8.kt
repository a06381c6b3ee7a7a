package com.dallevia.muktashif

import android.view.View
import android.widget.TextView

import com.google.firebase.database.DatabaseReference

class EditMasjidDetailsOnCreateClosure8(
    val details: EditMasjidDetails,
    val ref: DatabaseReference
) : View.OnClickListener {
    override fun onClick(view: View) {
        val map: MutableMap<String, Any> = HashMap()
        map["fajr"] = details.findViewById<TextView>(R.id.txt_fajrTime).text.toString()
        map["zuhar"] = details.findViewById<TextView>(R.id.txt_zuharTime).text.toString()
        map["asar"] = details.findViewById<TextView>(R.id.txt_asarTime).text.toString()
        map["maghrib"] = details.findViewById<TextView>(R.id.txt_maghribTime).text.toString()
        map["isha"] = details.findViewById<TextView>(R.id.txt_ishaTime).text.toString()
        map["juma"] = details.findViewById<TextView>(R.id.txt_jumaTime).text.toString()
        map["lastChangedDate"] = details.findViewById<TextView>(R.id.txt_todaysDate).text.toString()
        ref.updateChildren(map)
            .addOnSuccessListener(EditMasjidDetailsOnCreateClosure8x1(this))
    }
}
