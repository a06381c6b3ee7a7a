/*
 * Lists the mosques of one area, read once from the Firebase Realtime Database at
 * areaWiseMasjids/<areaCode>. onCreate shows a progress overlay and starts the read. On success
 * each child becomes a MasjidListItem, a tap on a row opens MasjidDetails with that mosque's code,
 * and the adapter is set on the RecyclerView. On failure the overlay is hidden and a toast is
 * shown.
 */
package com.dallevia.muktashif

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class MasjidList : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_masjid_list)

        val cardsearch = findViewById<CardView>(R.id.card_search)
        cardsearch.setOnClickListener {
            val searchintent = Intent(this, SearchActivity::class.java)
            startActivity(searchintent)
            // Finishing removes this list, so pressing back from the search screen does not return
            // to it.
            finish()
        }

        // If the extra is missing, toString on null gives the text "null", so the read targets a
        // child with that name.
        val areaCode = intent.getStringExtra("areaCode").toString()
        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)

        progressLayout.visibility = View.VISIBLE

        val ref =
            FirebaseDatabase.getInstance().getReference("/areaWiseMasjids").child("/$areaCode")
        // A single-value read calls back once with the current data and does not follow later
        // changes.
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {
                val adapter = GroupAdapter<ViewHolder>()

                p0.children.forEach {
                    // The overlay is hidden only when a child arrives, so with no children it
                    // stays visible.
                    progressLayout.visibility = View.GONE
                    // Each of these five reads maps the same child onto a full MasjidListtitles,
                    // so every one of them holds all five fields.
                    val title = it.getValue(MasjidListtitles::class.java)
                    val code = it.getValue(MasjidListtitles ::class.java)
                    val areaname = it.getValue(MasjidListtitles ::class.java)
                    val cityname = it.getValue(MasjidListtitles ::class.java)
                    val image = it.getValue(MasjidListtitles ::class.java)
                    if (title != null && code != null && areaname != null && cityname != null && image !=null) {
                        adapter.add(MasjidListItem(title,code,areaname,cityname,image))
                    }
                }
                adapter.setOnItemClickListener{item, view ->
                    val masjiddetailitem = item as MasjidListItem
                    val intent = Intent(this@MasjidList,MasjidDetails::class.java)
                    intent.putExtra("code",masjiddetailitem.code.code)
                    startActivity(intent)
                }
                findViewById<RecyclerView>(R.id.recyclerview_masjidList).adapter = adapter
            }


            override fun onCancelled(p0: DatabaseError) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@MasjidList, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        })


    }
}
