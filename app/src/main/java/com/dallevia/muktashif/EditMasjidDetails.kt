/*
 * Shows one masjid's prayer times, loaded from the Firebase Realtime Database at
 * /MasjidDetails/<code>, and writes edited times back to the same node. onCreate attaches a value
 * listener that fills the header and time views each time the node's data arrives. If no record
 * exists there, it shows a dialog and closes the screen instead. Each prayer card opens a
 * TimePickerDialog whose callback puts the formatted choice into that prayer's TextView, so the
 * TextViews themselves hold the pending edits. The save button reads those views, plus the date
 * text, and sends them as a partial update, then shows a toast on success.
 */
package com.dallevia.muktashif

import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar

class EditMasjidDetails : AppCompatActivity() {
    /**
     * Empty until the first record arrives, then overwritten from it on every data change the
     * listener receives.
     */
    var latitude = ""
    var longitude = ""
    /**
     * Two-digit day, month and year separated by slashes. The text it produces ends up in
     * lastChangedDate when the user saves.
     */
    val simpleDateFormat = SimpleDateFormat("dd/MM/yy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_masjid_details)
        val code = intent.getStringExtra("code")
        val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
        val scrollView = findViewById<ScrollView>(R.id.scrollView_mainLayoutofFragment)
        // The spinner stays up until the listener either receives a record or is cancelled.
        progressLayout.visibility = View.VISIBLE
        val txtTodaysDate = findViewById<TextView>(R.id.txt_todaysDate)
        // The date is computed once, when the screen is created. The save listener later reads
        // this text back, so the saved date is the one shown here.
        txtTodaysDate.text = fetchTodaysDate()
        val reference = FirebaseDatabase.getInstance().getReference("/MasjidDetails")
        val masjidReference = reference.child("/$code")
        // A value listener fires once with the current data and again after every change to this
        // node. A change made elsewhere, or by this screen's own save, therefore rewrites all the
        // views below, replacing any times picked but not yet saved.
        masjidReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // getValue maps the node's fields onto MasjidDetailsFirebase. It returns null when
                // nothing is stored at the path, and that null selects the failure dialog below.
                val masjidDetails = snapshot.getValue(MasjidDetailsFirebase::class.java)
                if (masjidDetails != null) {
                    progressLayout.visibility = View.GONE
                    scrollView.visibility = View.VISIBLE
                    val image = findViewById<ImageView>(R.id.img_masjiddetails_image)
                    // Makes the image draw only inside the view's outline, so it follows whatever
                    // shape the view's background defines.
                    image.clipToOutline = true
                    latitude = masjidDetails.latitude
                    longitude = masjidDetails.longitude
                    // Picasso fetches the image asynchronously and sets it on the view when the
                    // download completes.
                    Picasso.get()
                        .load(masjidDetails.image)
                        .into(findViewById<ImageView>(R.id.img_masjiddetails_image))
                    val txtMasjidname = findViewById<TextView>(R.id.txt_editMasjiddetails_masjidname)
                    txtMasjidname.text = masjidDetails.masjidname
                    val txtAreaname = findViewById<TextView>(R.id.txt_editMasjiddetails_areaname)
                    txtAreaname.text = masjidDetails.areaname
                    val cityname = findViewById<TextView>(R.id.txt_editMasjiddetails_cityname)
                    cityname.text = masjidDetails.cityname
                    // Stored times are shown exactly as saved. The save listener reads these same
                    // views, so any prayer the user does not touch is written back unchanged.
                    val txtFajrTime = findViewById<TextView>(R.id.txt_fajrTime)
                    txtFajrTime.text = masjidDetails.fajr
                    val txtZuharTime = findViewById<TextView>(R.id.txt_zuharTime)
                    txtZuharTime.text = masjidDetails.zuhar
                    val txtAsarTime = findViewById<TextView>(R.id.txt_asarTime)
                    txtAsarTime.text = masjidDetails.asar
                    val txtMaghribTime = findViewById<TextView>(R.id.txt_maghribTime)
                    txtMaghribTime.text = masjidDetails.maghrib
                    val txtIshaTime = findViewById<TextView>(R.id.txt_ishaTime)
                    txtIshaTime.text = masjidDetails.isha
                    val txtJumaTime = findViewById<TextView>(R.id.txt_jumaTime)
                    txtJumaTime.text = masjidDetails.juma
                } else {
                    // No masjid stored under this code: tell the user and close the screen
                    val builder_failure = AlertDialog.Builder(this@EditMasjidDetails)
                    builder_failure.setTitle("Wrong code !")
                    builder_failure.setMessage("Please enter a valid code")
                    // Only the OK button closes the activity.
                    builder_failure.setPositiveButton("ok") { dialog, which -> finish() }
                    builder_failure.create()
                    builder_failure.show()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                progressLayout.visibility = View.GONE
                // Only a toast is shown here; the views keep whatever they held before.
                Toast.makeText(this@EditMasjidDetails, "unable to load data", Toast.LENGTH_SHORT).show()
            }
        })
        findViewById<CardView>(R.id.layout_fajrnamaztime)
            .setOnClickListener {
                    // The picker opens at the device's current clock time, not at the time already
                    // shown for this prayer.
                    val mCurrentTime = Calendar.getInstance()
                    val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
                    val mMinute = mCurrentTime[Calendar.MINUTE]
                    // The final false argument asks for a 12-hour picker layout.
                    val mTimePicker = TimePickerDialog(
                        this@EditMasjidDetails, OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                            mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                            mCurrentTime[Calendar.MINUTE] = selectedMinute
                            val txtFajrTime = findViewById<TextView>(R.id.txt_fajrTime)
                            // The pattern hh:mm is 12-hour with no AM/PM marker. Picking 13:05 or
                            // 01:05 both produce "01:05", so the two cannot be told apart once
                            // saved.
                            txtFajrTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                        },
                        mHour,
                        mMinute,
                        false 
                    ) 
                    mTimePicker.show()
                }
        // Same flow as the fajr card, but the result goes to the zuhar time view.
        findViewById<CardView>(R.id.layout_zuharnamaztime)
            .setOnClickListener {
                    val mCurrentTime = Calendar.getInstance()
                    val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
                    val mMinute = mCurrentTime[Calendar.MINUTE]
                    val mTimePicker = TimePickerDialog(
                        this@EditMasjidDetails, OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                            mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                            mCurrentTime[Calendar.MINUTE] = selectedMinute
                            val txtZuharTime = findViewById<TextView>(R.id.txt_zuharTime)
                            txtZuharTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                        },
                        mHour,
                        mMinute,
                        false
                    ) 
                    mTimePicker.show()
                }
        findViewById<CardView>(R.id.layout_asarnamaztime)
            .setOnClickListener {
                    val mCurrentTime = Calendar.getInstance()
                    val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
                    val mMinute = mCurrentTime[Calendar.MINUTE]
                    val mTimePicker = TimePickerDialog(
                        this@EditMasjidDetails, OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                            mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                            mCurrentTime[Calendar.MINUTE] = selectedMinute
                            val txtAsarTime = findViewById<TextView>(R.id.txt_asarTime)
                            txtAsarTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                        },
                        mHour,
                        mMinute,
                        false
                    ) 
                    mTimePicker.show()
                }
        // Maghrib uses the same picker flow. The lambda here is converted to OnTimeSetListener
        // without naming the interface.
        findViewById<CardView>(R.id.layout_maghribnamaztime).setOnClickListener {
            val mCurrentTime = Calendar.getInstance()
            val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
            val mMinute = mCurrentTime[Calendar.MINUTE]
            val mTimePicker =
                TimePickerDialog(
                    this@EditMasjidDetails,
                    { timePicker, selectedHour, selectedMinute ->
                        mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                        mCurrentTime[Calendar.MINUTE] = selectedMinute
                        val txtMaghribTime = findViewById<TextView>(R.id.txt_maghribTime)
                        txtMaghribTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                    },
                    mHour,
                    mMinute,
                    false
                )
            mTimePicker.show()
        }
        // Isha follows the same pattern and writes to txt_ishaTime.
        findViewById<CardView>(R.id.layout_ishanamaztime)
            .setOnClickListener {
                    val mCurrentTime = Calendar.getInstance()
                    val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
                    val mMinute = mCurrentTime[Calendar.MINUTE]
                    val mTimePicker = TimePickerDialog(
                        this@EditMasjidDetails,
                        OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                            mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                            mCurrentTime[Calendar.MINUTE] = selectedMinute
                            val txtIshaTime = findViewById<TextView>(R.id.txt_ishaTime)
                            txtIshaTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                        },
                        mHour,
                        mMinute,
                        false
                    )
                    mTimePicker.show()
                }
        // Juma follows the same pattern and writes to txt_jumaTime.
        findViewById<CardView>(R.id.layout_jumanamaztime)
            .setOnClickListener {
                    val mCurrentTime = Calendar.getInstance()
                    val mHour = mCurrentTime[Calendar.HOUR_OF_DAY]
                    val mMinute = mCurrentTime[Calendar.MINUTE]
                    val mTimePicker = TimePickerDialog(
                        this@EditMasjidDetails,
                        OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                            mCurrentTime[Calendar.HOUR_OF_DAY] = selectedHour
                            mCurrentTime[Calendar.MINUTE] = selectedMinute
                            val txtJumaTime = findViewById<TextView>(R.id.txt_jumaTime)
                            txtJumaTime.text = SimpleDateFormat("hh:mm").format(mCurrentTime.time)
                        },
                        mHour,
                        mMinute,
                        false
                    )
                    mTimePicker.show()
                }
        // The save handler receives the same reference the value listener watches, so a successful
        // save also triggers onDataChange above.
        findViewById<Button>(R.id.btn_savechanges).setOnClickListener(SaveTimesClickListener(this, masjidReference))
    }

    /**
     * Formats the device's current date with the class-level pattern, for example 07/03/24 for the
     * seventh of March in a year ending in 24.
     */
    fun fetchTodaysDate(): String {
        val calendar = Calendar.getInstance()
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Keeps the activity so it can look up views at click time. The values saved are whatever the
     * views show at the moment of the click, not what was loaded.
     */
    class SaveTimesClickListener(
        val activity: EditMasjidDetails,
        val ref: DatabaseReference
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Each key names a child of the masjid node. updateChildren changes only these keys
            // and leaves fields such as masjidname, image and coordinates untouched.
            val map: MutableMap<String, Any> = HashMap()
            map["fajr"] = activity.findViewById<TextView>(R.id.txt_fajrTime).text.toString()
            map["zuhar"] = activity.findViewById<TextView>(R.id.txt_zuharTime).text.toString()
            map["asar"] = activity.findViewById<TextView>(R.id.txt_asarTime).text.toString()
            map["maghrib"] = activity.findViewById<TextView>(R.id.txt_maghribTime).text.toString()
            map["isha"] = activity.findViewById<TextView>(R.id.txt_ishaTime).text.toString()
            map["juma"] = activity.findViewById<TextView>(R.id.txt_jumaTime).text.toString()
            // The date comes from the text set in onCreate rather than from a fresh call to
            // fetchTodaysDate.
            map["lastChangedDate"] = activity.findViewById<TextView>(R.id.txt_todaysDate).text.toString()
            // Only success is handled. No listener is attached for failure, so a failed write
            // produces no message.
            ref.updateChildren(map)
                .addOnSuccessListener(TimesSavedListener(this))
        }
    }

    /**
     * Reaches the activity through the save listener, because the toast needs a context.
     */
    internal class TimesSavedListener(val saveListener: SaveTimesClickListener) : OnSuccessListener<Void> {
        override fun onSuccess(v: Void?) {
            Toast.makeText(saveListener.activity, "Time updated successfully", Toast.LENGTH_SHORT).show()
        }
    }
}
