/*
 * Shows one district's timetable for today. onCreateView inflates the layout, then fills in
 * today's date and the district name passed in the arguments. If the connectivity check passes, it
 * listens on the database node timingNaksha/district/date. Each snapshot hides the progress bar,
 * reveals the card, copies the twenty time strings into matching text views and hands the advert
 * image to Picasso. Without connectivity, only the not-found layout is shown and no listener is
 * attached.
 */
package com.dallevia.muktashif

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso

class TimingNakshaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_timing_naksha, container, false)

        // A new MainActivity object is built just to call fetchTodaysDate. The same string becomes
        // the last child key of the query below, so its format must match the keys stored under
        // each district.
        val todaysDate = MainActivity().fetchTodaysDate()
        val txtCurrentDate = view.findViewById<TextView>(R.id.txt_currentDate)
        txtCurrentDate.text=todaysDate

        // If the bundle has no such key, this is null, and the toString() in the query then turns
        // it into the literal child key "null".
        val districtSelectedByUser = arguments?.getString("districtName")  // getting district name from the bundle

        val districtName= view.findViewById<TextView>(R.id.txt_districtNameNaksha)
        districtName.text=districtSelectedByUser


        if (ConnectionManger().checkConnectivity(activity as Context))
        {
            // For district "X", the reference resolves to /timingNaksha/X/<todaysDate>, one node
            // per district per day.
            val timingNakDatabaseRef = FirebaseDatabase.getInstance().getReference("/timingNaksha").child(districtSelectedByUser.toString()).child(todaysDate)
            // addValueEventListener fires once with the current data and again on every later
            // change to the node, so the text views are rewritten each time the stored timetable
            // changes.
            timingNakDatabaseRef.addValueEventListener(object : ValueEventListener {

                override fun onDataChange(p0: DataSnapshot) {

                    // These two visibility changes happen before the null check, so a missing node
                    // still reveals the card, showing whatever texts the layout already holds,
                    // alongside the toast below.
                    view.findViewById<ProgressBar>(R.id.naksha_progressBar).visibility=View.GONE
                    view.findViewById<CardView>(R.id.mainCardView_fragmentTimingNaksha).visibility= View.VISIBLE

                    // Child keys are mapped onto the same-named properties; when the node holds no
                    // data, getValue returns null and the else branch reports it.
                    val timingNakshaDataClass = p0.getValue(TimingNakshaDBfirebase::class.java)
                    if (timingNakshaDataClass != null) {

                        view.findViewById<TextView>(R.id.txt_naksha_fajrStarts).text=timingNakshaDataClass.fajrStarts
                        view.findViewById<TextView>(R.id.txt_naksha_fajrEnds).text=timingNakshaDataClass.fajrEnds

                        view.findViewById<TextView>(R.id.txt_naksha_zuharStarts).text=timingNakshaDataClass.zuharStarts
                        view.findViewById<TextView>(R.id.txt_naksha_zuharEnds).text=timingNakshaDataClass.zuharEnds

                        view.findViewById<TextView>(R.id.txt_naksha_asarStarts).text=timingNakshaDataClass.asarStarts
                        view.findViewById<TextView>(R.id.txt_naksha_asarEnds).text=timingNakshaDataClass.asarEnds

                        view.findViewById<TextView>(R.id.txt_naksha_maghribStarts).text=timingNakshaDataClass.maghribStarts
                        view.findViewById<TextView>(R.id.txt_naksha_maghribEnds).text=timingNakshaDataClass.maghribEnds

                        view.findViewById<TextView>(R.id.txt_naksha_ishaStarts).text=timingNakshaDataClass.ishaStarts
                        view.findViewById<TextView>(R.id.txt_naksha_ishaEnds).text=timingNakshaDataClass.ishaEnds

                        view.findViewById<TextView>(R.id.txt_naksha_sahrStarts).text=timingNakshaDataClass.sahrStarts
                        view.findViewById<TextView>(R.id.txt_naksha_sahrEnds).text=timingNakshaDataClass.sahrEnds

                        view.findViewById<TextView>(R.id.txt_naksha_sunriseStarts).text=timingNakshaDataClass.sunriseStarts
                        view.findViewById<TextView>(R.id.txt_naksha_sunriseEnds).text=timingNakshaDataClass.sunriseEnds

                        view.findViewById<TextView>(R.id.txt_naksha_ishraqueStarts).text=timingNakshaDataClass.ishraqStarts
                        view.findViewById<TextView>(R.id.txt_naksha_ishraqueEnds).text=timingNakshaDataClass.ishraqEnds

                        view.findViewById<TextView>(R.id.txt_naksha_chaashtStarts).text=timingNakshaDataClass.chaashtStarts
                        view.findViewById<TextView>(R.id.txt_naksha_chaashtEnds).text=timingNakshaDataClass.chaashtEnds

                        view.findViewById<TextView>(R.id.txt_naksha_iftaarStarts).text=timingNakshaDataClass.iftaarStarts
                        view.findViewById<TextView>(R.id.txt_naksha_iftaarEnds).text=timingNakshaDataClass.iftaarEnds

                        // Picasso loads advertImage asynchronously and shows new_background if the
                        // load fails. The catch only covers exceptions thrown while building the
                        // request; in that case clipToOutline is skipped and the image view is
                        // left unchanged.
                        try
                        {
                            Picasso.get()
                                .load(timingNakshaDataClass.advertImage)
                                .error(R.drawable.new_background)
                                .into(view.findViewById<ImageView>(R.id.img_advert_timingNakFrag))
                            view.findViewById<ImageView>(R.id.img_advert_timingNakFrag).clipToOutline=true
                        }
                        catch (e:Exception){}

                    }
                    else
                    {
                        Toast.makeText(context, "data unavailable for selected district and date", Toast.LENGTH_LONG).show()

                    }

                }

                override fun onCancelled(error: DatabaseError) {
                    // Called when the read is refused or cancelled. It only hides the progress
                    // bar, so the card stays hidden and the screen shows the date, the district
                    // and a toast.
                    view.findViewById<ProgressBar>(R.id.naksha_progressBar).visibility=View.GONE
                    Toast.makeText(context, "unable to load data", Toast.LENGTH_SHORT).show()
                }
            })

        }
        else
        {
            // Offline path: no database reference is created, so nothing retries when connectivity
            // later returns while this view exists.
            view.findViewById<RelativeLayout>(R.id.rlInternetNotFound).visibility=View.VISIBLE
        }

        return view
    }


}
