/*
 * Lists the paras or surahs stored under a /Quran child in Firebase Realtime Database and opens
 * QuranPagesActivity for the chosen entry. The paraOrSura extra picks that child and also decides
 * what a click does, while text_listOf only sets the heading. One single-value read fills a
 * Groupie adapter with SurahParaItem rows. Clicking a para first shows a dialog of rukoo ranges,
 * while clicking a surah navigates at once. Either way the choice is passed on as the
 * surahParaNameOrRukoo extra.
 */
package com.dallevia.muktashif

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class SurahParaListActivity : AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_surah_para_list)


        // Serves as the child key under /Quran and, compared with "byPara" and "bySurah", picks
        // the click action; toString() turns a missing extra into the key "null".
        val paraOrSura = intent.getStringExtra("paraOrSura")

        val text_listOf = intent.getStringExtra("text_listOf")
        val txt_listOf = findViewById<TextView>(R.id.txt_listOfSurahPara)
        txt_listOf.text=text_listOf

        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
        // Stays visible until the first child arrives or the read is cancelled.
        progressLayout.visibility = View.VISIBLE


        val ref = FirebaseDatabase.getInstance().getReference("/Quran").child(paraOrSura.toString())
        // Reads the node once, so later database changes do not refresh the list.
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {
                val adapter = GroupAdapter<ViewHolder>()
                p0.children.forEach {
                    // Hidden inside the loop, so it only disappears when the node has at least one
                    // child.
                    progressLayout.visibility = View.GONE
                    // Each of the three calls maps the same child onto a new SurahParaListFireb,
                    // and SurahParaItem reads one field from each. Rows whose mapping yields null
                    // are skipped.
                    val serialNum = it.getValue(SurahParaListFireb::class.java)
                    val paraSurahNameEn = it.getValue(SurahParaListFireb::class.java)
                    val paraSurahNameAr = it.getValue(SurahParaListFireb::class.java)
                    if (serialNum != null  && paraSurahNameEn != null && paraSurahNameAr != null) {
                        adapter.add(SurahParaItem(serialNum, paraSurahNameEn, paraSurahNameAr))
                    }
                }

                // The cast holds because only SurahParaItem rows are added to this adapter. Any
                // paraOrSura value other than the two checked makes a click do nothing.
                adapter.setOnItemClickListener { item, _ ->

                    val surahParaListItem = item as SurahParaItem

                    if (paraOrSura == "byPara"){
                        val mDialogView = LayoutInflater.from(this@SurahParaListActivity).inflate(R.layout.dialogue_chooserukoo, null)
                        //AlertDialogBuilder
                        val mBuilder = AlertDialog.Builder(this@SurahParaListActivity).setView(mDialogView)
                        //show dialog
                        val  mAlertDialog = mBuilder.show()

                        //clicklisteners
                        val card_1to5 = mDialogView.findViewById<TextView>(R.id.card_1to5)
                        val card_6to10 = mDialogView.findViewById<TextView>(R.id.card_6to10)
                        val card_11to15 = mDialogView.findViewById<TextView>(R.id.card_11to15)
                        val card_16to20 = mDialogView.findViewById<TextView>(R.id.card_16to20)
                        val card_20above = mDialogView.findViewById<TextView>(R.id.card_20above)
                        val btn_cancel = mDialogView.findViewById<TextView>(R.id.btn_cancel)

                        // The five card listeners differ only in their prefix: oneToFive,
                        // sixToTen, elevenToFifteen, sixteenToTwenty and aboveTwenty.
                        card_1to5.setOnClickListener {


                            val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                            // The prefix is joined directly to the English name, so a para named
                            // "Juz 1" gives the single string "oneToFiveJuz 1".
                            intent.putExtra("surahParaNameOrRukoo", "oneToFive${surahParaListItem.paraSuraNameEng.paraSuraNameEng}")
                            // Dismissed before the activity starts, so the dialog is not still
                            // open when the user returns.
                            mAlertDialog.dismiss()
                            startActivity(intent)
                        }
                        card_6to10.setOnClickListener {
                            val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                            intent.putExtra("surahParaNameOrRukoo", "sixToTen${surahParaListItem.paraSuraNameEng.paraSuraNameEng}")
                            mAlertDialog.dismiss()
                            startActivity(intent)
                        }
                        card_11to15.setOnClickListener {
                            val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                            intent.putExtra("surahParaNameOrRukoo", "elevenToFifteen${surahParaListItem.paraSuraNameEng.paraSuraNameEng}")
                            mAlertDialog.dismiss()
                            startActivity(intent)
                        }
                        card_16to20.setOnClickListener {
                            val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                            intent.putExtra("surahParaNameOrRukoo", "sixteenToTwenty${surahParaListItem.paraSuraNameEng.paraSuraNameEng}")
                            mAlertDialog.dismiss()
                            startActivity(intent)
                        }
                        card_20above.setOnClickListener {
                            val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                            intent.putExtra("surahParaNameOrRukoo", "aboveTwenty${surahParaListItem.paraSuraNameEng.paraSuraNameEng}")
                            mAlertDialog.dismiss()
                            startActivity(intent)


                        }
                        // Closes the dialog without navigating, and the list stays as it was
                        // loaded.
                        btn_cancel.setOnClickListener {
                            mAlertDialog.dismiss()
                        }





                    }else if(paraOrSura == "bySurah"){
                        // A surah click passes the bare English name, with no prefix and no
                        // dialog.
                        val intent = Intent(this@SurahParaListActivity, QuranPagesActivity::class.java)
                        intent.putExtra("surahParaNameOrRukoo", surahParaListItem.paraSuraNameEng.paraSuraNameEng)
                        startActivity(intent)
                    }





                }

                // Attached only after every child has been added, so the full list appears in one
                // step.
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerview_SurahParaList)
                recyclerView.adapter = adapter
            }

            // Hides the progress layout and shows a short toast, and the recycler view gets no
            // adapter.
            override fun onCancelled(p0: DatabaseError) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@SurahParaListActivity, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        } )
    }
}
