/*
 * Shows the images stored under one /LibraryDetails child in Firebase Realtime Database, chosen by
 * the whichCardorNode extra. A single-value read maps each child to AdvertImgInLibraryFirebase,
 * wraps it in a TextandDetailItem and collects these in a Groupie adapter. The adapter is attached
 * to the recycler view once all children are added. A cancelled read shows a toast instead.
 */
package com.dallevia.muktashif

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class TextandDetailForLibrary : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_textand_detail_for_library)

        val whichCardorNode = intent.getStringExtra("whichCardorNode")

        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
        progressLayout.visibility = View.VISIBLE

        // A missing extra becomes the key "null" through toString().
        val ref = FirebaseDatabase.getInstance().getReference("/LibraryDetails").child(whichCardorNode.toString())
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {

                val adapter = GroupAdapter<ViewHolder>()
                p0.children.forEach {
                    // Cleared only when at least one child exists, so an empty node leaves the
                    // progress layout showing.
                    progressLayout.visibility = View.GONE

                    // Children that map to null are skipped, and the rest are logged under the tag
                    // "advertImage".
                    val advertImage = it.getValue(AdvertImgInLibraryFirebase::class.java)
                   if (advertImage != null ){
                        adapter.add(TextandDetailItem(advertImage))
                       Log.d("advertImage",advertImage.toString())
                      }
                }

                val recyclerView = findViewById<RecyclerView>(R.id.recyclerview_forTextAndDetailLibrary)
                recyclerView.adapter = adapter

            }

            override fun onCancelled(p0: DatabaseError) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@TextandDetailForLibrary, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        } )

    }
}
