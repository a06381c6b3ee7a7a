/*
 * Builds a menu screen of cards that each open another activity, and loads an advert image from
 * the database. When the one-time connectivity check passes, the main card is revealed and every
 * card, link and dialog option gets a click listener. Most listeners start an activity and pass
 * plain string extras, which the target reads to choose what to show. The prayer card opens a
 * dialog of sub-options instead, and the two text links open web pages. A Firebase Realtime
 * Database listener reads an image URL and Picasso loads it into the advert view. When the check
 * fails, only the no-internet notice is shown, and no listeners or database reads are set up.
 */
package com.dallevia.muktashif

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso

/**
 * The fragment keeps no fields. All its state lives in the inflated view and in the closures that
 * onCreateView attaches to it.
 */
class MoreArabicFragment : Fragment(){

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself. The same view is returned whether or not the device is online.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        val moreArabicView = inflater.inflate(R.layout.fragment_more_arabic, container, false)

        // Looked up before the branch so the offline path can reveal it; the online path never
        // touches it.
        val rlInternetNotFound = moreArabicView.findViewById<RelativeLayout>(R.id.rlInternetNotFound)
        val connec = ConnectionManger()
        // Connectivity is checked only once, when the view is created. If the connection comes
        // back later, nothing re-runs this branch until the view is created again.
        if (connec.checkConnectivity(activity as Context)){
            val mainLayout = moreArabicView.findViewById<CardView>(R.id.card_mainLayout)
            mainLayout.visibility = View.VISIBLE

            //Quran
            moreArabicView.findViewById<LinearLayout>(R.id.card_Quran)
                .setOnClickListener {
                    // The extra keys and values are plain strings that the target activity must
                    // read with exactly the same spelling. A typo on either side means the
                    // intended extra is not found under that key.
                    val intent = Intent(context, SurahParaListActivity::class.java)
                    intent.putExtra("paraOrSura","byPara")
                    intent.putExtra("text_listOf","List of all Para")
                    startActivity(intent)
                }


            //surah Yaseen
            moreArabicView.findViewById<LinearLayout>(R.id.card_surahYaseen)
                .setOnClickListener {
                    // The three surah cards all open the same activity and differ only in the
                    // value put under this one key.
                    val intent = Intent(context, QuranPagesActivity::class.java)
                    intent.putExtra("surahParaNameOrRukoo", "surahYaseen")
                    startActivity(intent)
                }

            //surah Rahman
            moreArabicView.findViewById<LinearLayout>(R.id.card_surahRahman)
                .setOnClickListener {
                    val intent = Intent(context, QuranPagesActivity::class.java)
                    intent.putExtra("surahParaNameOrRukoo", "surahRahman")
                    startActivity(intent)
                }

            //surah Kahaf
            moreArabicView.findViewById<LinearLayout>(R.id.card_surahKahaf)
                .setOnClickListener {
                    val intent = Intent(context, QuranPagesActivity::class.java)
                    intent.putExtra("surahParaNameOrRukoo", "surahKahaf")
                    startActivity(intent)
                }

            //Namaz
            moreArabicView.findViewById<LinearLayout>(R.id.card_namaz)
                .setOnClickListener {

                    //Custom dialog for Namaz type
                    val customDialog = LayoutInflater.from(context)
                        .inflate(R.layout.dialogue_choosenamaztype, null)

                    // show() both builds and displays the dialog and returns it. The option
                    // handlers below capture that instance so they can close it after starting
                    // their activity.
                    val mBuilder = AlertDialog.Builder(moreArabicView.context)
                        .setView(customDialog)
                    val mAlertDialog = mBuilder.show()


                    // The dialog layout is inflated again on every tap of the prayer card, so
                    // these listeners belong to that one dialog instance and are attached fresh
                    // each time. Each option starts the activity first and then dismisses the
                    // dialog.
                    customDialog.findViewById<CardView>(R.id.card_farzSunnatNafil).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazFarzSunnat")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_salatuttasbeeh).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazSalatuttasbeeh")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_namazJanaza).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazJanaza")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_istekhara).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazIstekhara")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_witr).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazWitr")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_diffrence).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazDiffrence")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_kasar).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazKasar")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    customDialog.findViewById<CardView>(R.id.card_namazCount).setOnClickListener {
                        val intent =
                            Intent(context, TextandDetailForLibrary::class.java)
                        intent.putExtra("whichCardorNode", "namazCount")
                        startActivity(intent)
                        mAlertDialog.dismiss()
                    }

                    // Cancel only closes the dialog and starts nothing.
                    customDialog.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        mAlertDialog.dismiss()
                    }

                }

            //Ten Surah
            moreArabicView.findViewById<LinearLayout>(R.id.card_tenSurah)
                .setOnClickListener {

                    // Many cards share this activity, and the value under "whichCardorNode" is the
                    // only thing that tells their launches apart.
                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "tenSurah")
                    startActivity(intent)
                }

            //Kalimat Tayyiba
            moreArabicView.findViewById<LinearLayout>(R.id.card_kalimat).setOnClickListener {

                val intent =
                    Intent(context, TextandDetailForLibrary::class.java)
                intent.putExtra("whichCardorNode", "kalimat")
                startActivity(intent)
            }

            //Hajj and Umra
            moreArabicView.findViewById<LinearLayout>(R.id.card_hajUmra)
                .setOnClickListener {

                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "hajUmra")
                    startActivity(intent)
                }

            //Asma ul Husna
            moreArabicView.findViewById<LinearLayout>(R.id.card_asmaulHusna)
                .setOnClickListener {
                    // This list activity also receives a title string alongside the selector
                    // value. Both extras are set before startActivity so they travel with the
                    // intent.
                    val intent =
                        Intent(context, ListForMoreArabicActivity::class.java)
                    intent.putExtra("whichCardorNode", "asmaulHusna")
                    intent.putExtra("topTitle", "AsmaUlHusna-ال اسماء الحسنہ")

                    startActivity(intent)
                }

            //Dua
            moreArabicView.findViewById<LinearLayout>(R.id.card_dua)
                .setOnClickListener {
                    val intent =
                        Intent(context, ListForMoreArabicActivity::class.java)
                    intent.putExtra("whichCardorNode", "masnoonDua")
                    intent.putExtra("topTitle", "Dua-دعا")

                    startActivity(intent)
                }

            //Zakaat
            moreArabicView.findViewById<LinearLayout>(R.id.card_zakat).setOnClickListener {
                // The calculator is started with no extras, so it gets no input from this screen.
                val intent = Intent(context, ZakaatCalculatorActivity::class.java)
                startActivity(intent)
            }

            //Hadith
            moreArabicView.findViewById<LinearLayout>(R.id.card_hadith)
                .setOnClickListener {

                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "hadithFourty")
                    startActivity(intent)
                }

            //Manzil
            moreArabicView.findViewById<LinearLayout>(R.id.card_manzil).setOnClickListener {

                val intent =
                    Intent(context, TextandDetailForLibrary::class.java)
                intent.putExtra("whichCardorNode", "manzil")
                startActivity(intent)
            }

            //Ayatul Kursi
            moreArabicView.findViewById<LinearLayout>(R.id.card_ayatulKursi)
                .setOnClickListener {

                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "ayatulKursi")
                    startActivity(intent)
                }

            //Rabbana
            moreArabicView.findViewById<LinearLayout>(R.id.card_rabbana)
                .setOnClickListener {

                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "rabbana")
                    startActivity(intent)
                }

            //Azaan
            moreArabicView.findViewById<LinearLayout>(R.id.card_azaan)
                .setOnClickListener {
                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "azaan")
                    startActivity(intent)
                }

            //qaida Noorani
            moreArabicView.findViewById<LinearLayout>(R.id.card_qaida)
                .setOnClickListener {

                    val intent =
                        Intent(context, TextandDetailForLibrary::class.java)
                    intent.putExtra("whichCardorNode", "qaidaNoorani")
                    startActivity(intent)
                }

            //Compass
            moreArabicView.findViewById<LinearLayout>(R.id.card_compass)
                .setOnClickListener {
                    // Like the calculator, the compass activity is opened without extras.
                    val intent =
                        Intent(context, CompassActivity::class.java)
                    startActivity(intent)
                }

            //textViewfreepick
            moreArabicView.findViewById<TextView>(R.id.txt_freepickLink)
                .setOnClickListener {
                    // An ACTION_VIEW intent with a web URI lets the system pick an app, usually a
                    // browser, to open the page.
                    val webIntent: Intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.freepik.com")
                    )
                    startActivity(webIntent)
                }

            //textViewFlaticon
            moreArabicView.findViewById<TextView>(R.id.txt_flatIconLink)
                .setOnClickListener {
                    val webIntent: Intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.flaticon.com/")
                    )
                    startActivity(webIntent)
                }


            //#regionImageAdvert
            // calling image of Ads from DataBase

            //creating object for firebase database class
            val database = FirebaseDatabase.getInstance()
            // reference for database
            val ref = database.getReference("/AdvertImgLibrary")

            // Image fetching
            ref.addValueEventListener(object : ValueEventListener {
                // Firebase calls this once with the current data at the path and again each time
                // that data changes, so the advert image is reloaded on every change.
                override fun onDataChange(p0: DataSnapshot) {

                    // The snapshot is mapped onto AdvertImgInLibraryFirebase. If nothing is stored
                    // at the path, getValue returns null, the !! below throws inside the try, and
                    // the image view keeps whatever the layout gives it.
                    val imgresponse = p0.getValue(AdvertImgInLibraryFirebase::class.java)
                    try {
                        // Picasso fetches the URL in the background and fills the view when it
                        // arrives. If the load fails, it shows the new_background drawable
                        // instead.
                        Picasso.get().load(imgresponse!!.advertImage)
                                .error(R.drawable.new_background)
                                .into(moreArabicView.findViewById<ImageView>(R.id.img_advert_library))

                        // requireView throws if the fragment no longer has a view, for example
                        // when the database callback arrives after the view is destroyed. The
                        // surrounding catch absorbs that case.
                        val cornerImageView =
                            requireView().findViewById<ImageView>(R.id.img_advert_library)
                        // Clips drawing to the view's outline, so an outline shape from its
                        // background trims the loaded image to that shape.
                        cornerImageView.clipToOutline = true

                    } catch (e: Exception) {

                    }
                }

                // Database errors are ignored, so a denied or cancelled read leaves the advert
                // view unchanged.
                override fun onCancelled(p0: DatabaseError) {

                }
            })


        }
        else{
            // In the offline branch only the notice is made visible. The main card keeps the
            // visibility the layout gives it, and none of the cards get listeners.
            rlInternetNotFound.visibility=View.VISIBLE
        }





        // The view is returned even when offline, so the fragment always shows either the notice
        // or the wired-up menu.
        return moreArabicView
    }
}
