/*
 * Shows one masjid's details, loaded live from the Firebase Realtime Database node under the
 * "code" extra. It also lets the user store or remove that masjid in a local Room table, and open
 * its coordinates in a map. onCreate registers a value listener. Each snapshot fills the views,
 * records latitude and longitude, then runs DBAsyncTask in mode 1 to choose the subscribe button's
 * label and colour. The subscribe and location click listeners are set inside that callback, so
 * they exist only after a snapshot with data arrives.
 */
package com.dallevia.muktashif

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.room.Room

import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso

class MasjidDetails : AppCompatActivity()
{
    /**
     * Set from each snapshot and read by the location button when clicked, so a click uses the
     * latest coordinates received.
     */
    var latitude = ""
    var longitude = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_masjid_details)

        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
        // The progress layout stays visible until the listener reports either data or a
        // cancellation.
        progressLayout.visibility = View.VISIBLE

        val code = intent.getStringExtra("code")
        val db = FirebaseDatabase.getInstance()

        val ref =
            db.getReference("/MasjidDetails").child("/$code")

        // A value listener stays attached, so this handler runs on the first load and again on
        // every later change to the node. Each run rebinds the views and replaces both click
        // listeners.
        ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {
                progressLayout.visibility = View.GONE
                val scrollView = findViewById<ScrollView>(R.id.scrollView_mainLayoutofFragment)
                scrollView.visibility=View.VISIBLE
                // getValue yields null when the node holds no data. The handler then only shows a
                // toast, leaving the scroll view visible with unfilled fields and no click
                // listeners.
                val details = p0.getValue(MasjidDetailsFirebase::class.java)
                    ?: return Toast.makeText(this@MasjidDetails, "Details not available", Toast.LENGTH_SHORT).show()
                val masjidimage = details.image
                latitude=details.latitude
                longitude=details.longitude

                // If the image cannot be loaded, Picasso shows the new_background drawable in its
                // place.
                Picasso.get()
                    .load(details.image)
                    .error(R.drawable.new_background)
                    .into(findViewById<PhotoView>(R.id.img_masjiddetails_image))

                val img=findViewById<PhotoView>(R.id.img_masjiddetails_image)
                img.clipToOutline=true

                val imgAdnew=findViewById<ImageView>(R.id.img_advertNew)
                imgAdnew.clipToOutline=true

                var txtMasjidname = findViewById<TextView>(R.id.txt_masjiddetails_masjidname)
                txtMasjidname.text = details.masjidname

                var txtAreaname = findViewById<TextView>(R.id.txt_masjiddetails_areaname)
                txtAreaname.text = details.areaname

                var txtCityname = findViewById<TextView>(R.id.txt_masjiddetails_cityname)
                txtCityname.text = details.cityname

                var txtFajr = findViewById<TextView>(R.id.txt_fajrTime)
                txtFajr.text = details.fajr

                var txtZuhar= findViewById<TextView>(R.id.txt_zuharTime)
                txtZuhar.text = details.zuhar

                var txtAsar= findViewById<TextView>(R.id.txt_asarTime)
                txtAsar.text = details.asar

                var txtMaghrib = findViewById<TextView>(R.id.txt_maghribTime)
                txtMaghrib.text = details.maghrib

                var txtIsha = findViewById<TextView>(R.id.txt_ishaTime)
                txtIsha.text = details.isha

                var txtJuma = findViewById<TextView>(R.id.txt_jumaTime)
                txtJuma.text = details.juma

                var txtDateLastChanged = findViewById<TextView>(R.id.txt_dateLastChanged)
                txtDateLastChanged.text = details.lastChangedDate

                var txtAdNew = findViewById<TextView>(R.id.txt_advertNew)
                txtAdNew.text = details.txtAdnew

                Picasso.get()
                    .load(details.imgAdnew)
                    .error(R.drawable.new_background)
                    .into(findViewById<ImageView>(R.id.img_advertNew))

                // The entity is built from the text just placed in the views, so it carries the
                // snapshot's name, area and city plus the raw image URL. A missing "code" extra
                // becomes the string "null" here.
                var masjidCode=code.toString()
                var mMasjidName= txtMasjidname.text.toString()
                var mAreaName= txtAreaname.text.toString()
                var mCityName= txtCityname.text.toString()

                val masjidEntity = MasjidEntity(masjidCode,mMasjidName,mAreaName,mCityName,masjidimage)

                // get() waits for the background lookup, so the button state below is chosen only
                // once the stored or not-stored answer is known.
                val checkDb=DBAsyncTask(applicationContext,masjidEntity,1).execute()
                val result=checkDb.get()

                if(result)
                {
                    val btnSubscribe=findViewById<Button>(R.id.btn_subscribe)
                    btnSubscribe.text="subscribed"
                    var color=ContextCompat.getColor(applicationContext,R.color.gray)
                    btnSubscribe.setBackgroundColor(color)
                }
                else
                {
                    val btnSubscribe=findViewById<Button>(R.id.btn_subscribe)
                    btnSubscribe.text="subscribe"
                    var color=ContextCompat.getColor(applicationContext,R.color.lightblue)
                    btnSubscribe.setBackgroundColor(color)
                }

                // Toggles the subscription: subscribe if not stored yet, otherwise unsubscribe
                findViewById<Button>(R.id.btn_subscribe).setOnClickListener {
                    // The stored state is read again at click time rather than reused from the
                    // load, so repeated clicks alternate between insert and delete.
                    val check=DBAsyncTask(applicationContext,masjidEntity,1).execute()
                    val result=check.get()
                    if(!result)
                    {
                        // Mode 2 inserts the entity, and a true result switches the button to its
                        // subscribed label and gray background.
                        val async = DBAsyncTask(applicationContext, masjidEntity, 2).execute()
                        val result = async.get()
                        if (result) {
                            Toast.makeText(this@MasjidDetails, "Successfully Subscribed",
                                Toast.LENGTH_SHORT).show()

                            val btnSubscribe=findViewById<Button>(R.id.btn_subscribe)
                            btnSubscribe.text="subscribed"
                            var color=ContextCompat.getColor(applicationContext,R.color.gray)
                            btnSubscribe.setBackgroundColor(color)
                        }else{
                            Toast.makeText(this@MasjidDetails, "Some error occured", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else
                    {
                        // Mode 3 deletes the stored row matching this entity, and a true result
                        // restores the subscribe label.
                        val async = DBAsyncTask(applicationContext, masjidEntity, 3).execute()
                        val result = async.get()
                        if (result) {
                            Toast.makeText(this@MasjidDetails, "Successfully unSubscribed",
                                Toast.LENGTH_SHORT).show()

                            val btnSubscribe=findViewById<Button>(R.id.btn_subscribe)
                            btnSubscribe.text="subscribe"
                            var color=ContextCompat.getColor(applicationContext,R.color.pinkimg)
                            btnSubscribe.setBackgroundColor(color)

                        }else{
                            Toast.makeText(this@MasjidDetails, "Some error occured", Toast.LENGTH_SHORT).show()
                        }


                    }

                }

                findViewById<Button>(R.id.btn_location).setOnClickListener()
                {
                    // Only when both strings are exactly "00.00" is the location treated as
                    // missing. Any other pair, including one where just one coordinate is "00.00",
                    // is sent to the map.
                    if(latitude == "00.00" && longitude == "00.00")
                    {
                        Toast.makeText(this@MasjidDetails,"Location not available",Toast.LENGTH_SHORT).show()
                    }
                    else {
                        val masjidTextName=findViewById<TextView>(R.id.txt_masjiddetails_masjidname)
                        val name=masjidTextName.text.toString()

                        // For example, latitude "12.5", longitude "74.9" and name "A" produce the
                        // query loc:12.5,74.9 (A), which the ACTION_VIEW intent passes to
                        // whichever app handles it.
                        val uri=Uri.parse("http://maps.google.com/maps?q=loc:"+latitude+","+longitude+" ("+name+")")
                        val sendInt=Intent(Intent.ACTION_VIEW,uri)
                        startActivity(sendInt)
                    }
                }

            }

            // Runs when the read is refused or fails. It hides the progress layout but leaves the
            // scroll view hidden, so no details or buttons are shown.
            override fun onCancelled(p0: DatabaseError) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@MasjidDetails, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        })

    }

    // mode 1 = check if subscribed, 2 = subscribe, 3 = unsubscribe
    class DBAsyncTask(val context: Context, val masjidEntity: MasjidEntity, val mode:Int):AsyncTask<Void,Void,Boolean>(){

        /**
         * Each task instance opens its own Room database named "masjid-d" when constructed and
         * closes it after its single operation, so a new instance is created for every check,
         * insert or delete.
         */
        val db=Room.databaseBuilder(context,MasjidDatabase::class.java,"masjid-d").build()


        override fun doInBackground(vararg params: Void?): Boolean {

            when(mode){

                1->{

                    // Mode 1 answers true exactly when a row with the entity's code exists.
                    val masjid = db.masjiddao().getMasjidbyCode(masjidEntity.code)
                    db.close()
                    return masjid!=null

                }
                2->{

                    db.masjiddao().insertMasjid(masjidEntity)
                    db.close()
                    return true


                }
                3->{

                    db.masjiddao().deleteMasjid(masjidEntity)
                    db.close()
                    return true


                }


            }

            // Any mode other than 1, 2 or 3 matches no branch and reports false.
            return false



        }



    }



}
