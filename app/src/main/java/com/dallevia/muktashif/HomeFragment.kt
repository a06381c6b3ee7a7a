/*
 * Builds the home screen for the district passed in the fragment arguments. After a connectivity
 * check, it loads today's fasting times and daily magazine from Firebase Realtime Database and
 * binds them into the inflated layout. Both database reads are keyed by the same date string, and
 * each uses a persistent value listener, so the cards refresh whenever the stored record changes.
 * Only the magazine listener hides the progress overlay, whether data arrives or the read is
 * cancelled. Share buttons build plain-text intents from the last record received, and view-all
 * buttons open list activities with string extras.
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
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso

class HomeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val mView = inflater.inflate(R.layout.fragment_home, container, false)


        // The same date string keys both the fasting-time lookup and the magazine lookup below.
        val date = MainActivity().fetchTodaysDate()
        // districtName comes from the fragment arguments and is shown as-is. The same value names
        // the database child that holds that district's times.
        val districtNameFromMain = arguments?.getString("districtName")
        /*=============district name*/

        mView.findViewById<TextView>(R.id.txt_districtNameHome).setText(districtNameFromMain)

        val connectionManger = ConnectionManger()

        // Without connectivity, no database listener or click handler is set up, and only the
        // not-found layout is shown.
        if (connectionManger.checkConnectivity(activity as Context)) {
            mView.findViewById<ScrollView>(R.id.scrollView_mainLayoutofFragment)
                .setVisibility(View.VISIBLE)
            // The progress overlay stays visible until the magazine listener reports data or
            // cancellation. The fasting-time read never changes it.
            mView.findViewById<RelativeLayout>(R.id.progressLayout).setVisibility(View.VISIBLE)

            /*======Tutorial Video opening=========*/
            mView.findViewById<CardView>(R.id.card_tutorialVideoOnYT).setOnClickListener {

                val browserUrl = "https://www.youtube.com/watch?v=vEMQz6_am0g"

                // ACTION_VIEW with a web Uri lets the system pick a browser or video app to open
                // the fixed link.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(browserUrl)
                )
                startActivity(intent)

            }
            //=============

            /*======ramzan timing fetching from firebase=========*/
            val refRamzanTiming = FirebaseDatabase.getInstance()
                .getReference("/HomeScreenRamzan")
                .child(districtNameFromMain.toString())
                .child(date)

            // addValueEventListener fires again on every change under
            // HomeScreenRamzan/district/date, so the card and its share handler are rebuilt each
            // time.
            refRamzanTiming.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(p0: DataSnapshot) {
                    // getValue maps the snapshot onto RamzanSahrIftaarTimingFireb. A missing node
                    // yields null, which the else branch handles by hiding the card.
                    val sahrIftaarTime = p0.getValue(RamzanSahrIftaarTimingFireb::class.java)

                    if (sahrIftaarTime != null) {
                        mView.findViewById<CardView>(R.id.card_sahrIftaarTime)
                            .setVisibility(View.VISIBLE)

                        try {
                            mView.findViewById<TextView>(R.id.txt_ramzanSahrTimeHome)
                                .setText(sahrIftaarTime.sahr)
                            mView.findViewById<TextView>(R.id.txt_ramzanIftaarTimeHome)
                                .setText(sahrIftaarTime.iftaar)
                            mView.findViewById<TextView>(R.id.txt_whichRamzan)
                                .setText(sahrIftaarTime.roza)
                        } catch (e: Exception) {

                        }

                        // The click listener is replaced on each data change, so sharing uses the
                        // most recent record captured in sahrIftaarTime.
                        mView.findViewById<ImageView>(R.id.btn_share_ramzanTiming)
                            .setOnClickListener {
                                val i = Intent()
                                i.action = Intent.ACTION_SEND
                                // Example: roza 5, sahr 04:30, iftaar 18:45 and district Foo give
                                // a text starting with Ramzan Timing, then Roza: *5*, District:
                                // *Foo* and both times. A fixed store link follows.
                                i.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Ramzan Timing \n\nRoza: *${sahrIftaarTime.roza}*  \nDistrict: *${districtNameFromMain}* \n\n Sahr time: ${sahrIftaarTime.sahr}\n Iftaar time: ${sahrIftaarTime.iftaar}" +
                                            "\n\n\ntry Bilal App\nhttps://play.google.com/store/apps/details?id=com.dallevia.muktashif"
                                )
                                // text/plain with ACTION_SEND lets the system offer any app that
                                // accepts shared text.
                                i.type = "text/plain"
                                startActivity(i)
                            }

                    } else {
                        // GONE collapses the card's space, so the content below moves up when no
                        // timing exists for that date.
                        mView.findViewById<CardView>(R.id.card_sahrIftaarTime)
                            .setVisibility(View.GONE)

                    }
                }

                override fun onCancelled(p0: DatabaseError) {

                }
            })


            /*=======Daily Magazine==========*/
            val refScholarAdvice = FirebaseDatabase.getInstance()
                .getReference("/DailyMagazine").child(date)

            // This listener on DailyMagazine/date drives the progress overlay. It also makes the
            // magazine layout visible on every data callback, even when the record is absent.
            refScholarAdvice.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    mView.findViewById<RelativeLayout>(R.id.progressLayout).setVisibility(View.GONE)
                    mView.findViewById<RelativeLayout>(R.id.rl_dailyMagazine).setVisibility(View.VISIBLE)
                    val scholarAdvice = snapshot.getValue(dailyMagazineHomefragFirebase::class.java)
                    // A null record makes the !! throw, and the catch absorbs it, so the six text
                    // views keep their layout defaults.
                    try {
                        mView.findViewById<TextView>(R.id.txt_asmaHusnaArab)
                            .setText(scholarAdvice!!.asmaHusnaArab)
                        mView.findViewById<TextView>(R.id.txt_asmaHusnaEng)
                            .setText(scholarAdvice.asmaHusnaEng)
                        mView.findViewById<TextView>(R.id.txt_duaArab)
                            .setText(scholarAdvice.duaArab)
                        mView.findViewById<TextView>(R.id.txt_duaForEng)
                            .setText(scholarAdvice.duaForEng)
                        mView.findViewById<TextView>(R.id.txt_hadithArab)
                            .setText(scholarAdvice.hadeesArab)
                        mView.findViewById<TextView>(R.id.txt_hadithEng)
                            .setText(scholarAdvice.hadeesEng)
                    } catch (e: Exception) {

                    }
                    /*load image of daily post*/
                    try {
                        // When a load fails, Picasso shows new_background instead. The two images
                        // load independently of each other.
                        Picasso.get().load(scholarAdvice?.dailyPost)
                            .error(R.drawable.new_background)
                            .into(mView.findViewById<ImageView>(R.id.img_dailyPost))

                        Picasso.get().load(scholarAdvice?.advertImage)
                            .error(R.drawable.new_background)
                            .into(mView.findViewById<ImageView>(R.id.img_advert_homefrag))
                        // clipToOutline trims the advert image to the view's outline shape, such
                        // as a rounded background.
                        mView.findViewById<ImageView>(R.id.img_advert_homefrag).clipToOutline = true
                    } catch (e: Exception) {

                    }

                    /*===========share functions*/
                    mView.findViewById<TextView>(R.id.btn_share_99Names).setOnClickListener {
                        // Each share button joins the Arabic and English fields with a newline and
                        // appends the same fixed footer. The three handlers differ only in which
                        // pair of fields they read.
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            scholarAdvice?.asmaHusnaArab + "\n" + scholarAdvice?.asmaHusnaEng +
                                    "\n\n\ntry Bilal App\nhttps://play.google.com/store/apps/details?id=com.dallevia.muktashif"
                        )
                        i.type = "text/plain"
                        startActivity(i)
                    }

                    mView.findViewById<TextView>(R.id.btn_share_dua).setOnClickListener {
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            scholarAdvice?.duaArab + "\n" + scholarAdvice?.duaForEng +
                                    "\n\n\ntry Bilal App\nhttps://play.google.com/store/apps/details?id=com.dallevia.muktashif"
                        )
                        i.type = "text/plain"
                        startActivity(i)
                    }

                    mView.findViewById<TextView>(R.id.btn_share_hadith).setOnClickListener {
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            scholarAdvice?.hadeesArab + "\n" + scholarAdvice?.hadeesEng +
                                    "\n\n\ntry Bilal App\nhttps://play.google.com/store/apps/details?id=com.dallevia.muktashif"
                        )
                        i.type = "text/plain"
                        startActivity(i)
                    }
                }

                // On cancellation, only the overlay is hidden and a short toast is shown. The
                // magazine layout keeps whatever visibility it had before.
                override fun onCancelled(error: DatabaseError) {
                    mView.findViewById<RelativeLayout>(R.id.progressLayout).setVisibility(View.GONE)
                    Toast.makeText(context, "unable to load data", Toast.LENGTH_SHORT).show()
                }
            })

            /*===========viewall 99Names clicked*/
            mView.findViewById<TextView>(R.id.btn_viewAll_99names).setOnClickListener {
                // The extra keys whichCardorNode and topTitle must match what
                // ListForMoreArabicActivity reads. The node value passed here is asmaulHusna.
                val i = Intent(context, ListForMoreArabicActivity::class.java)
                i.putExtra("whichCardorNode", "asmaulHusna")
                i.putExtra("topTitle", "AsmaUlHusna-\u0627\u0644 \u0627\u0633\u0645\u0627\u0621 \u0627\u0644\u062d\u0633\u0646\u06c1")
                startActivity(i)
            }
            /*===========viewall dua clicked*/
            mView.findViewById<TextView>(R.id.btn_viewAll_dua).setOnClickListener {
                // Same target activity as the names button. Only the node value masnoonDua and the
                // title differ.
                val i = Intent(context, ListForMoreArabicActivity::class.java)
                i.putExtra("whichCardorNode", "masnoonDua")
                i.putExtra("topTitle", "Dua-\u062f\u0639\u0627")
                startActivity(i)
            }
            /*===========viewall hadith clicked*/
            mView.findViewById<TextView>(R.id.btn_viewAll_hadith).setOnClickListener {
                // TextandDetailForLibrary receives only the node key and no title extra.
                val i = Intent(context, TextandDetailForLibrary::class.java)
                i.putExtra("whichCardorNode", "hadithFourty")
                startActivity(i)
            }
            /*===========viewall posts clicked*/
            mView.findViewById<TextView>(R.id.btn_viewAll_post).setOnClickListener {
                // The daily posts list is opened with no extras.
                val i = Intent(context, DailyPostViewAllActivity::class.java)
                startActivity(i)
            }

        } else {

            // The scroll view keeps its layout-defined visibility here, and only the no-internet
            // layout is switched on.
            mView.findViewById<RelativeLayout>(R.id.rlInternetNotFound).setVisibility(View.VISIBLE)
        }

        // The view is returned in both branches. The listeners hold mView, so later callbacks
        // update this same view.
        return mView
    }
}
