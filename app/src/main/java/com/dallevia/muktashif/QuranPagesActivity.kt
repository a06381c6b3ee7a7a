/*
 * Reads one node of the Realtime Database once, keyed by the intent extra, and shows each child as
 * an image item in a RecyclerView. A progress layout stays visible until the first child is
 * handled or the read is cancelled.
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

class QuranPagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran_pages)
        val surahOrParaId = intent.getStringExtra("surahParaNameOrRukoo")
        val progressLayout:RelativeLayout = findViewById(R.id.progressLayout)
        progressLayout.visibility = View.VISIBLE
        // Reads /QuranDetails/<id>; a missing extra yields the child key "null" via toString.
        val valueRef = FirebaseDatabase.getInstance().getReference("/QuranDetails").child(surahOrParaId.toString())
        valueRef.addListenerForSingleValueEvent(object : ValueEventListener{
            override fun onDataChange(p0: DataSnapshot) {
                val adapter = GroupAdapter<ViewHolder>()
                p0.children.forEach{
                    // Hidden inside the loop, so an empty node leaves the progress layout visible.
                    progressLayout.visibility = View.GONE
                    // Children that cannot map to a value come back null and are skipped.
                    val singleQuranPageValue = it.getValue(AdvertImgInLibraryFirebase::class.java)
                    if(singleQuranPageValue != null){
                        adapter.add(QuranPagesitem(singleQuranPageValue))
                        Log.d("advertImage",singleQuranPageValue.toString())
                    }


                }
                val recyclerview_quranPages:RecyclerView = findViewById(R.id.recyclerview_quranPages)
                // The adapter is set only after the loop, so the list appears with every page at
                // once.
                recyclerview_quranPages.adapter = adapter
            }

            override fun onCancelled(p0: DatabaseError) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@QuranPagesActivity, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
