/*
 * Drives the app's main screen: a header with a remembered district and today's date, a bottom bar
 * that swaps fragments in the frame container, a side drawer of link and contact dialogs, and
 * cards that open search, nearby-place and code-entry flows. The district lives in
 * SharedPreferences, and picking one in the Firestore-backed search dialog calls invoke through
 * NewSearchListAdapter, which saves it, rewrites the header and rebuilds the visible fragment with
 * the new name. The nearby card runs a chain: permission and provider checks in getLocation, fused
 * location updates, then reverse geocoding in updateAddressUI, which fills the dialog and stops
 * updates. Dialog views and dialogs sit in lateinit fields that the nested click listener classes
 * assign, so the methods reading them may only run after those dialogs are shown.
 */
package com.dallevia.muktashif

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.android.synthetic.main.activity_main.*

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements (SearchModel) -> Unit so the activity itself can be handed to NewSearchListAdapter as
 * the row-selection callback. It also implements the drawer listener interface so navView reports
 * item taps to onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), (SearchModel) -> Unit,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stores the district under the same key fetchData reads. Because apply is used, the value is
     * visible to reads at once but reaches disk later.
     */
    fun saveData(districtName: String) {
        sharedPreferences.edit().putString("textDistrict", districtName).apply()
    }
    /**
     * Returns the saved district, or the fixed default when nothing has been stored yet, for
     * example on first launch. sharedPreferences must be assigned first, which onCreate does
     * before calling this.
     */
    fun fetchData(): String {
       return sharedPreferences.getString("textDistrict", "Amravati MH").toString()
    }

    /**
     * Request code sent with the fine-location permission request in requestPermission.
     */
    val locationRequestid = 109
    /**
     * Latest district search results. The list starts empty and is replaced as a whole by
     * searchInFirestore, never edited in place.
     */
    var searchList : List<SearchModel> = arrayListOf()
    /**
     * A single adapter for the activity's whole life, built during construction with this activity
     * as its click callback. Each district dialog reattaches it, so rows from an earlier search
     * stay visible until a new query returns.
     */
    var searchListAdapter = NewSearchListAdapter(searchList, this)
    /**
     * Assigned in onCreate, and any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences


    /**
     * Obtained when the activity object is constructed, before onCreate runs.
     */
    var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()


    /**
     * Fetches documents whose keyword array holds exactly searchText, so a partial text such as
     * "amra" matches only if that exact fragment was stored as a keyword. The answer arrives later
     * on the completion listener. mDialogView must already point at the open search dialog.
     */
    internal fun searchInFirestore(searchText: String) {
        firebaseFirestore.collection("DistrictName")
            .whereArrayContains("searh_keywords", searchText).get()
            .addOnCompleteListener {
                // On success the result replaces the list and the adapter redraws every row. An
                // empty result reveals the no-area panel, which the text watcher hides again
                // before the next query.
                if (it.isSuccessful) {
                    mDialogView.findViewById<RelativeLayout>(R.id.progressLayout).visibility = RelativeLayout.GONE
                    searchList = it.result!!.toObjects(SearchModel::class.java)
                    searchListAdapter.setSearchList(searchList)
                    searchListAdapter.notifyDataSetChanged()
                    if (searchList.isEmpty()) {
                        mDialogView.findViewById<RelativeLayout>(R.id.rlNoAreaFound).visibility =
                            RelativeLayout.VISIBLE
                    }
                } else {
                    // On failure the spinner is hidden and the previous rows stay unchanged; only
                    // a toast and a log line report the error.
                    mDialogView.findViewById<RelativeLayout>(R.id.progressLayout).visibility = RelativeLayout.GONE
                    Toast.makeText(this, "unable to load data", Toast.LENGTH_SHORT).show()
                    Log.d("searchinfirestore", "error")
                }
            }

    }

    /**
     * Root view of the district search dialog. ChangeDistrictClickListener sets it and
     * searchInFirestore reads it, so a query must not start before that dialog is shown.
     */
    lateinit var mDialogView: View
    /**
     * Root view of the nearby-location dialog. NearbyMasjidClickListener sets it and
     * updateAddressUI fills it.
     */
    lateinit var mDialogViewCityName: View
    lateinit var drawerLayout: DrawerLayout

    /**
     * Formats the day of the month as two digits followed by the abbreviated standalone month name
     * in the default locale. For example, the fifth of March gives "05Mar" on an English device.
     */
    val simpleDateFormat = SimpleDateFormat("ddLLL")

    //...................................loaction varibales........................#######################

    lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    /**
     * District search dialog; invoke and its cancel button dismiss it.
     */
    lateinit var mAlertDialog: AlertDialog
    /**
     * Nearby-location dialog; getLocation dismisses it when a location cannot be read yet.
     */
    lateinit var mAlertDialogCityName: AlertDialog
    lateinit var navView: NavigationView


    /**
     * Receives each fused location fix and passes its latest location to updateAddressUI. Fixes
     * keep arriving until that method finds a town and removes this callback.
     */
    var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            updateAddressUI(result.lastLocation)

        }
    }

    /**
     * Takes one of three paths. With a location permission and an enabled provider, it starts
     * updates. With a permission but no provider, it closes the city dialog and hands off to
     * GPSutils. With no permission, it asks for fine location and closes the city dialog.
     * mAlertDialogCityName must be set beforehand, which NearbyMasjidClickListener does before
     * calling.
     */
    fun getLocation() {
        if (checkForLocationPermission()) {
            if (isLocationEnabled()) {
                updateLocation()
            } else {
                mAlertDialogCityName.dismiss()
                GPSutils(this@MainActivity).turnOnGPS()
            }
        } else {
            requestPermission()

            mAlertDialogCityName.dismiss()
            // Uses the framework dialog builder. Its positive button leads to this app's system
            // settings page, where the permission can be granted by hand.
            val builder = android.app.AlertDialog.Builder(this@MainActivity)
            builder.setTitle("Location permission denied!!")
            builder.setMessage("Please allow the app to access this device location\nOtherwise you will not be able to use this feature")
            builder.setPositiveButton("goto setting", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task, and the
                    // package URI selects this app's details page.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.setData(uri)
                    startActivity(intent)
                }
            })
            // This button needs no action of its own because an AlertDialog button closes its
            // dialog automatically.
            builder.setNeutralButton("close!", NoOpDialogClickListener)
            builder.create()
            builder.show()
        }
    }


    /**
     * Asks for high-accuracy fixes every 10 s, accepting them as often as every 5 s. Each call
     * builds a new client and stores it in the field, so updateAddressUI removes the callback from
     * the client that was started last.
     */
    fun updateLocation() {
        var mLocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.interval = 10000L
        mLocationRequest.fastestInterval = 5000L
        mFusedLocationProviderClient = FusedLocationProviderClient(this)
        // Callbacks run on the calling thread's looper. Reached from a click handler this is the
        // main looper, so updateAddressUI can safely touch views.
        mFusedLocationProviderClient.requestLocationUpdates(
            mLocationRequest,
            locationCallback,
            Looper.myLooper()
        )

    }

    /**
     * Reverse-geocodes one fix into a town name and shows it in the city dialog. At most one
     * address is requested.
     */
    fun updateAddressUI(location: Location) {
        val geocoder = Geocoder(this@MainActivity, Locale.getDefault())

        val address = try {
            // An IOException is treated the same as an empty result or an address without a
            // locality: the early return below leaves updates running.
            geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
        // without a town for this fix the dialog keeps waiting for the next one
        val  addressTown: String = address?.locality ?: return
        // Shows the town, then swaps the spinner and prompt for the result label and the maps
        // button. That button's handler reads this text back.
        mDialogViewCityName.findViewById<TextView>(R.id.txt_cityName_dial).text = addressTown
        mDialogViewCityName.findViewById<RelativeLayout>(R.id.progressLayout).visibility = RelativeLayout.GONE
        mDialogViewCityName.findViewById<Button>(R.id.btn_gotomapsactivity_dial).visibility = Button.VISIBLE
        mDialogViewCityName.findViewById<TextView>(R.id.txt_yourLocationIs).visibility = TextView.VISIBLE
        mDialogViewCityName.findViewById<TextView>(R.id.txt_clickToGetLocation).visibility = TextView.GONE

        // Stops updates once a town is shown, so later fixes do not overwrite it. This relies on
        // mFusedLocationProviderClient having been set by updateLocation, which runs before any
        // fix can arrive.
        mFusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Returns true when either coarse or fine location is granted; either one is enough to start
     * updates.
     */
    private fun checkForLocationPermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            return false
        }
    }

    /**
     * Asks only for fine location, with locationRequestid as the request code. The user's answer
     * arrives asynchronously, after this method returns.
     */
    fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            locationRequestid
        )
    }

    /**
     * Returns true when the GPS provider or the network provider is switched on. For example, GPS
     * off but network on still counts as enabled.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManager.GPS_PROVIDER.let {
            locationManager.isProviderEnabled(it)
        } || LocationManager.NETWORK_PROVIDER.let {
            locationManager.isProviderEnabled(it)
        }


    }
    /**
     * Formats the current time with simpleDateFormat. On any exception it shows a toast and falls
     * back to a fixed day, so the header never stays blank.
     */
    fun fetchTodaysDate(): String {
        var todaysDate: String
        try {
            var todaysDateObj = Calendar.getInstance()
            todaysDate = simpleDateFormat.format(todaysDateObj.time)
        } catch (e: Exception) {
            Toast.makeText(this, "failed to get Date", Toast.LENGTH_SHORT).show()
            todaysDate = "01Mar"
        }
        return (todaysDate)
    }





/**
 * Selection callback from NewSearchListAdapter. The street is saved and written to the header
 * before any fragment is rebuilt, because openHome and openNakshaFragment read the header text for
 * their argument. Only the home and naksha fragments are rebuilt; with any other fragment in the
 * frame, only the header changes. The search dialog is closed in every case.
 */
override fun invoke(search: SearchModel) {
    saveData(search.street)

    txt_districtName.text = search.street

    // Looks up the fragment currently in the frame to decide which one to rebuild with the new
    // district.
    val myFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.frame)
    if (myFragment is TimingNakshaFragment) {
        openNakshaFragment()
        mAlertDialog.dismiss()
    } else if (myFragment is HomeFragment) {
        openHome()
        mAlertDialog.dismiss()
    }
    mAlertDialog.dismiss()
}


/**
 * Wires up the whole screen. sharedPreferences must be assigned before fetchData runs, and the
 * header must hold the district before openHome copies it into the first fragment.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)


    // Share button: when ConnectionManger reports connectivity, it sends the store link as plain
    // text through ACTION_SEND; otherwise it shows a toast.
    img_shareapp_mainactivty.setOnClickListener(object : View.OnClickListener {
        override fun onClick(p0: View?) {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.example.app"
                )
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }

        }
    })
    // Opens a private preferences file named by a string resource. Its key holds the chosen
    // district between launches.
    sharedPreferences = getSharedPreferences(getString(R.string.SHARED_PREFS), MODE_PRIVATE)

    // Loaded before any fragment opens, so the first HomeFragment receives the saved district
    // rather than an empty header.
    var textdistrict = fetchData()
    txt_districtName.text = textdistrict

    var todaysDate = fetchTodaysDate()
    txt_todaysDate.text = todaysDate


    // drawerLayout is needed by onBackPressed as well as by the menu icon.
    drawerLayout = findViewById(R.id.nav_drawerLayout)
    navView = findViewById(R.id.navdrawer_side)
    img_iconForDrawerOpen.setOnClickListener(View.OnClickListener {
        drawerLayout.openDrawer(GravityCompat.START)
    })
    // Raised above sibling views so the drawer items receive touches.
    navView.bringToFront()
    navView.setNavigationItemSelectedListener(this)


    // The nearby, change-district and change-time cards use nested listener classes that take this
    // activity and assign its dialog fields.
    card_nearbymasjid.setOnClickListener(NearbyMasjidClickListener(this))

    txt_changeDistrict.setOnClickListener(ChangeDistrictClickListener(this))

    // Opens the masjid name search only when online; otherwise shows the shared offline toast.
    card_findmasjid.setOnClickListener(object : View.OnClickListener {
        override fun onClick(p0: View?) {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val searchMasjidNameintent = Intent(this@MainActivity, SearchMasjidName::class.java)
                startActivity(searchMasjidNameintent)
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }

    })


    // Uses the same online check as the other cards before starting SearchActivity.
    card_searchArea.setOnClickListener(object : View.OnClickListener {
        override fun onClick(p0: View?) {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val intent = Intent(this@MainActivity, SearchActivity::class.java)
                intent.putExtra("whichSearch", "Areas")
                startActivity(intent)
            } else {
              Toast.makeText(this@MainActivity,"internet not found",Toast.LENGTH_SHORT).show()
            }

        }

    })

    // Opens the code-entry dialog built by ChangeTimeClickListener.
    card_changetime.setOnClickListener(ChangeTimeClickListener(this))


// BOTTOM NAVIGATION ONCLICK LISTENER.................

    openHome()

    // Each bottom-bar tab replaces the frame's fragment with an enter-from-right animation. Home
    // and naksha receive the current district through their builders, while the subscribed and
    // more fragments receive no arguments. Returning true marks the tapped item as selected.
    navigationView.setOnNavigationItemSelectedListener(object :
        BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.home -> {
                    openHome()
                }

                R.id.timingnaksha -> {
                    openNakshaFragment()
                }

                R.id.subscribed -> {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_right,
                        )
                        .replace(R.id.frame, SubscribedFragment(), "SUBS_FRAG").commit()
                }
                R.id.more -> {

                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_right,
                        )
                        .replace(R.id.frame, MoreArabicFragment(), "LIB_FRAG").commit()

                }
            }
            return true
        }
    })
}


/**
 * Builds a new HomeFragment whose districtName argument is the header text at this moment, then
 * replaces whatever is in the frame and tags it HOME_FRAG. The commit is queued, not run
 * immediately.
 */
fun openHome() {

    val bundle = Bundle()
    bundle.putString("districtName", txt_districtName.text.toString())
    val homefragment = HomeFragment()
    homefragment.arguments = bundle

    supportFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_right,
        )
        .replace(R.id.frame, homefragment, "HOME_FRAG").commit()
}

/**
 * Works like openHome but for TimingNakshaFragment under the NAKSHA_FRAG tag. invoke checks the
 * fragment's type to call this again after a district change.
 */
fun openNakshaFragment() {
    val bundle = Bundle()
    bundle.putString("districtName", txt_districtName.text.toString())

    val timingfragment = TimingNakshaFragment()
    timingfragment.arguments = bundle

    supportFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_right,
        )
        .replace(R.id.frame, timingfragment, "NAKSHA_FRAG").commit()
}

/**
 * Back first closes an open drawer. Otherwise it asks before finishing, and the cancel button just
 * closes the prompt.
 */
override fun onBackPressed() {
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
        drawerLayout.closeDrawer(GravityCompat.START)
    } else {


        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle("Exit App")
        builder.setMessage("Are you sure to exit!")


        builder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                finish()
            }
        })
        builder.setNeutralButton("cancel", NoOpDialogClickListener).create()
        builder.show()

    }


}

/**
 * Drawer menu handler. Every branch except donate checks connectivity first and shows a toast when
 * offline. Every item returns true, so the tapped entry is shown as selected.
 */
override fun onNavigationItemSelected(item: MenuItem): Boolean {

    when (item.itemId) {

        // Opens the store listing with ACTION_VIEW, letting any app that handles the link show it.
        R.id.opt_navdraw_feedback -> {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    )
                )
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }
        // Donate opens without a network check.
        R.id.opt_navdraw_donateus -> {
            startActivity(Intent(this@MainActivity, DonateUs::class.java))
        }
        // Same plain-text share as the header share button.
        R.id.opt_navdraw_shareapp -> {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.example.app"
                )
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }
        // Builds a dialog with three cards and a close label. Each card opens one social page and
        // then closes the dialog.
        R.id.opt_navdraw_followus -> {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                // Inflated with a null parent because the AlertDialog supplies its own container.
                val mDialogueFollowUs =
                    LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.dialogue_followus, null)
                // show() both builds and displays the dialog; the returned instance is the one
                // each card closes.
                val mAlertDialogFollowUs =
                    AlertDialog.Builder(this@MainActivity).setView(mDialogueFollowUs).show()
                mDialogueFollowUs.findViewById<CardView>(R.id.card_instagramfl).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.instagram.com/example_app/")
                            )
                        )
                        mAlertDialogFollowUs.dismiss()
                    }
                })

                mDialogueFollowUs.findViewById<CardView>(R.id.card_youtubefl).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL/featured")
                            )
                        )
                        mAlertDialogFollowUs.dismiss()
                    }
                })

                mDialogueFollowUs.findViewById<CardView>(R.id.card_facebookfl).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/example.page")
                            )
                        )
                        mAlertDialogFollowUs.dismiss()
                    }

                })


                // DismissClickListener keeps this dialog and closes it on tap.
                mDialogueFollowUs.findViewById<TextView>(R.id.txt_dialogclose).setOnClickListener(DismissClickListener(
                    mAlertDialogFollowUs))

            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }

        // Reuses the add-masjid layout, so the contact and add-masjid dialogs show the same cards
        // with the same actions.
        R.id.opt_navdraw_contactus -> {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val mDialogueContactUs =
                    LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.dialogue_addmasjid, null)
                val mAlertDialogContactUs =
                    AlertDialog.Builder(this@MainActivity).setView(mDialogueContactUs).show()


                mDialogueContactUs.findViewById<CardView>(R.id.card_instagram).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.instagram.com/example_app/")
                            )
                        )
                        mAlertDialogContactUs.dismiss()
                    }
                })

                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                // Uri.encode percent-escapes the leading plus sign.
                mDialogueContactUs.findViewById<CardView>(R.id.card_callwhatsapp70).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                           Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + Uri.encode("+910000000001"))
                            )
                        )
                        mAlertDialogContactUs.dismiss()
                    }
                })

                mDialogueContactUs.findViewById<CardView>(R.id.card_callwhatsapp93).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + Uri.encode("+910000000002"))
                            )
                        )
                        mAlertDialogContactUs.dismiss()
                    }

                })

                // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
                mDialogueContactUs.findViewById<CardView>(R.id.card_mail).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val mailIntent = Intent().apply {
                            action = Intent.ACTION_SENDTO
                            data = Uri.parse("mailto: support@mail.example")
                        }
                        startActivity(mailIntent)
                        mAlertDialogContactUs.dismiss()
                    }

                })


                mDialogueContactUs.findViewById<TextView>(R.id.txt_dialogclose).setOnClickListener(DismissClickListener(
                    mAlertDialogContactUs))
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }
        // Behaves the same as the contact entry and is built from the same layout.
        R.id.opt_navdraw_addmasjid -> {
            val connection = ConnectionManger()
            if (connection.checkConnectivity(this@MainActivity)) {
                val mDialogueAddMasjid =
                    LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.dialogue_addmasjid, null)
                val mAlertDialogAddMasjid =
                    AlertDialog.Builder(this@MainActivity).setView(mDialogueAddMasjid).show()

                mDialogueAddMasjid.findViewById<CardView>(R.id.card_instagram).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.instagram.com/example_app/")
                            )
                        )
                        mAlertDialogAddMasjid.dismiss()
                    }
                })

                mDialogueAddMasjid.findViewById<CardView>(R.id.card_callwhatsapp70).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + Uri.encode("+910000000001"))
                            )
                        )
                        mAlertDialogAddMasjid.dismiss()
                    }
                })

                mDialogueAddMasjid.findViewById<CardView>(R.id.card_callwhatsapp93).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + Uri.encode("+910000000002"))
                            )
                        )
                        mAlertDialogAddMasjid.dismiss()
                    }

                })

                mDialogueAddMasjid.findViewById<CardView>(R.id.card_mail).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val mailIntent = Intent().apply {
                            action = Intent.ACTION_SENDTO
                            data = Uri.parse("mailto: support@mail.example")
                        }
                        startActivity(mailIntent)
                        mAlertDialogAddMasjid.dismiss()
                    }

                })

                mDialogueAddMasjid.findViewById<TextView>(R.id.txt_dialogclose).setOnClickListener( DismissClickListener(
                    mAlertDialogAddMasjid))
            } else {
                Toast.makeText(this@MainActivity, "internet not found", Toast.LENGTH_SHORT).show()
            }
        }

    }


    return true
}


    /**
     * Shared listener for buttons that only need to close their dialog. The body stays empty
     * because AlertDialog buttons dismiss their dialog automatically.
     */
    object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the activity through its constructor
     * argument. On a tap while online, it shows the city dialog and stores its view and dialog in
     * the activity fields that getLocation and updateAddressUI use.
     */
    class NearbyMasjidClickListener(private val activity: MainActivity) :View.OnClickListener {
        override fun onClick(p0: View?) {
            if (ConnectionManger().checkConnectivity(activity)) {

                activity.mDialogViewCityName = LayoutInflater.from(activity).inflate(R.layout.dialogue_getcityname, null)
                val builderCityName = AlertDialog.Builder(activity)
                    .setView(activity.mDialogViewCityName)
                activity.mAlertDialogCityName = builderCityName.show()

                activity.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {

                        // Hides the button and shows the spinner, so the button cannot be tapped
                        // again while a request is pending.
                        activity.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).isVisible = false
                        activity.mDialogViewCityName.findViewById<RelativeLayout>(R.id.progressLayout).isVisible = true

                        activity.getLocation()

                    }
                })

                // This button is visible only after updateAddressUI has found a town. It passes
                // that town in lower case as cityName, so "Amravati" becomes "amravati".
                activity.mDialogViewCityName.findViewById<Button>(R.id.btn_gotomapsactivity_dial)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(activity, NearbyMapsActivity::class.java)
                            val theCityName =
                                activity.mDialogViewCityName.findViewById<TextView>(R.id.txt_cityName_dial).text.toString()
                                    .lowercase(Locale.getDefault())
                            intent.putExtra("cityName", theCityName)
                            activity.startActivity(intent)
                            activity.mAlertDialogCityName.dismiss()
                        }
                    })

            } else {
                Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
            }


        }
    }

    /**
     * Shows the district search dialog and assigns mDialogView and mAlertDialog before any query
     * or selection can read them. It then attaches the activity's shared adapter to the dialog's
     * list.
     */
    class ChangeDistrictClickListener(private val activity: MainActivity) : View.OnClickListener {
        override fun onClick(view: View?) {

            if (ConnectionManger().checkConnectivity(activity)) {
                activity.mDialogView =
                    LayoutInflater.from(activity).inflate(R.layout.dialogue_changedistrictsearch, null)
                val builder = AlertDialog.Builder(activity)
                    .setView(activity.mDialogView)
                activity.mAlertDialog = builder.show()


                activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).hasFixedSize()
                activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).layoutManager =
                    LinearLayoutManager(activity)

                activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).adapter = activity.searchListAdapter

                // Every text change starts a new Firestore query with the lowercased field text;
                // typing "Ak" fires one query for "a" and then one for "ak". The spinner is shown
                // and the no-area panel hidden first, so an earlier empty state does not linger.
                activity.mDialogView.findViewById<EditText>(R.id.search_field)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            val mSearchField =
                                activity.mDialogView.findViewById<EditText>(R.id.search_field).text.toString()
                            activity.mDialogView.findViewById<RelativeLayout>(R.id.progressLayout).isVisible = true
                            activity.mDialogView.findViewById<RelativeLayout>(R.id.rlNoAreaFound).isVisible = false

                            val theCityName = mSearchField.lowercase(Locale.getDefault())

                            activity.searchInFirestore(theCityName)

                        }

                        override fun afterTextChanged(p0: Editable?) {

                        }

                    })



                // Cancel closes the dialog without changing the district.
                activity.mDialogView.findViewById<TextView>(R.id.btn_cancel)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            activity.mAlertDialog.dismiss()
                        }
                    })

            } else {
                Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Shows a framework dialog that asks for a code. A code that passes the checks opens
     * EditMasjidDetails with it as the code extra and closes the dialog.
     */
    class ChangeTimeClickListener(private val activity: MainActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            if (ConnectionManger().checkConnectivity(activity)) {

                val mDialogView =
                    LayoutInflater.from(activity).inflate(R.layout.dialogue_entercode, null)
                val alertDialog = android.app.AlertDialog.Builder(activity)
                    .setView(mDialogView).show()
                mDialogView.findViewById<Button>(R.id.btn_dial_changetime)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            val intent = Intent(activity, EditMasjidDetails::class.java)

                            // A code is rejected only when the whole lowercased text equals one of
                            // these single characters; for example, "#" is refused.
                            val specialCharacters = arrayOf(".","#","$","[","]")
                            val edit_text = mDialogView.findViewById<EditText>(R.id.edttxt_code_field)
                            val code =
                                edit_text?.text.toString().lowercase()
                            // Empty input stops here with a toast, and the dialog stays open for
                            // another try.
                            if (code.isEmpty()) {
                                Toast.makeText(
                                    activity,
                                    "please enter code !",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            } else if (specialCharacters.contains(code)) {
                                Toast.makeText(
                                    activity,
                                    "please enter valid code !",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                            // Passes the lowercased code, so "AB12" arrives as "ab12".
                            intent.putExtra("code", code)
                            activity.startActivity(intent)
                            alertDialog.dismiss()
                        }
                    })


            } else {
                Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Closes the dialog it was built with; the close labels of the drawer dialogs use it.
     */
    class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}
