/*
 * Shows the children of one LibraryList node from the Firebase realtime database as a list and
 * opens a detail screen for a tapped row. onCreate reads the node key and the title from the
 * intent extras, shows the progress layout, and then reads the node once. onDataChange builds a
 * Groupie adapter of ListItemOfLibrary rows and attaches it to the RecyclerView. The node key is
 * used again on click to build the key that is passed to TextandDetailForLibrary.
 */
package com.dallevia.muktashif

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class ListForMoreArabicActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_for_more_arabic)

        val whichCard = intent.getStringExtra("whichCardorNode")
        val topTitle = intent.getStringExtra("topTitle")
        val txt_topTitle = findViewById<TextView>(R.id.txt_topTitle)
        txt_topTitle.text = topTitle

        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
        progressLayout.isVisible=true

        // If the extra is missing, calling toString() on the null string gives the child key
        // "null".
        val ref = FirebaseDatabase.getInstance().getReference("/LibraryList").child(whichCard.toString())
        // A single-value listener fires once with the current data and does not stay registered
        // for later changes.
        ref.addListenerForSingleValueEvent(object : ValueEventListener{
            override fun onDataChange(p0: DataSnapshot) {

                val adapter = GroupAdapter<ViewHolder>()
                for (postdata in p0.children) {
                    // The progress layout is hidden only when the node has at least one child. If
                    // it has none, the layout stays visible after loading.
                    progressLayout.isGone=true
                    val getseriesNum = postdata.getValue(SurahParaListFireb::class.java)
                    val getsurahparaNameEng = postdata.getValue(SurahParaListFireb::class.java)
                    val getsurahparaNameArabic = postdata.getValue(SurahParaListFireb::class.java)
                    // A row is added only when the mapping gives a non-null object.
                    if (getseriesNum != null && getsurahparaNameEng != null && getsurahparaNameArabic!=null) {
                        adapter.add(ListItemOfLibrary(getseriesNum, getsurahparaNameEng,getsurahparaNameArabic))
                    }
                }
                // Every row under the asmaulHusna node only shows a toast. Rows under other nodes
                // open the detail screen.
                adapter.setOnItemClickListener { item, _ ->
                    if(whichCard == "asmaulHusna"){
                        Toast.makeText(this@ListForMoreArabicActivity,"No data",Toast.LENGTH_LONG).show()
                    }
                    else {
                        val data = item as ListItemOfLibrary
                        val intent = Intent(this@ListForMoreArabicActivity, TextandDetailForLibrary::class.java)
                        // The key is the node key followed by the English name. For example,
                        // "surah" and "Fatiha" give "surahFatiha".
                        intent.putExtra(
                            "whichCardorNode",
                            "$whichCard" + "${data.paraSuraNameEng.paraSuraNameEng}"
                        )
                        startActivity(intent)
                    }
                }
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerview_forListOfLibrary)
                recyclerView.adapter = adapter
            }

            // On failure no adapter is set, so the list stays empty and a short toast is the only
            // feedback.
            override fun onCancelled(error: DatabaseError) {
                progressLayout.isGone=true
                Toast.makeText(this@ListForMoreArabicActivity, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        })


    }
}
