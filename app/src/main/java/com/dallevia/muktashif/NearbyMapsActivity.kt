/*
 * Shows a Google map that follows the device location and marks places loaded from Firestore for
 * the city named in the launching intent. onCreate asks for the map, builds the location callback
 * and request, then either requests permission or starts fused location updates, and queries that
 * city's details collection. Each location fix animates the camera. Each query document becomes a
 * green marker whose id is recorded, so tapping it opens MasjidDetails for that document. Updates
 * stop in onStop.
 */
package com.dallevia.muktashif

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

class NearbyMapsActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var mMap: GoogleMap
    lateinit var mLastLocation:Location
    var mLat:Double = 0.0
    var mLong:Double=0.0
    lateinit var locationRequest:LocationRequest
    lateinit var locationCallback: LocationCallback
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    var longitude = 0.0
    var latitude = 0.0
    var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Maps each marker id to the id of the Firestore document it was created from; the marker
     * click listener reads it to choose which details to open.
     */
    var mMarkerMap:HashMap<String,String> = HashMap()
    /**
     * One MarkerOptions instance is reused for every marker: each loop pass overwrites its
     * position and icon before addMarker reads them.
     */
    val markerOptions= MarkerOptions()

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_maps)
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        val cityname=intent.getStringExtra("cityName")
        buildLocationCallBack()
        buildLocationRequest()
        fusedLocationProviderClient=LocationServices.getFusedLocationProviderClient(this)
        // Updates start only if fine or coarse location is already granted; otherwise only fine
        // location is requested, and onRequestPermissionsResult recreates the activity on a grant
        // so this branch runs again.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        } else
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())

// Documents live under NearbyMasjid/<cityName>/details; a missing extra becomes the string "null"
// through toString and is used as the document id.
firebaseFirestore.collection("NearbyMasjid").document(cityname.toString()).collection("details")
.get()
.addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
    // Wrapping the loop in getMapAsync delays marker creation until the map is ready.
    override fun onSuccess(querySnapshot: QuerySnapshot) = mapFragment.getMapAsync {
            for (i in querySnapshot) {
                Log.d("documentid", i.getId() + " => " + i.getData())
                // Each document must hold numeric mLat and mLong fields; if either is missing, !!
                // throws a NullPointerException.
                mLat = i.getDouble("mLat")!!
                mLong = i.getDouble("mLong")!!
                    val latLng = LatLng(mLat, mLong)
                    markerOptions.position(latLng)
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                val marker:Marker = mMap.addMarker(markerOptions)
                mMarkerMap[marker.id] = i.id
            }
            // Each marker opens the details screen of the document it was created from
            mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener{
                override fun onMarkerClick(p0: Marker?): Boolean {
                    val code = mMarkerMap[p0!!.id]
                    val intent=Intent(this@NearbyMapsActivity,MasjidDetails::class.java)
                    intent.putExtra("code",code)
                    startActivity(intent)
                    // Returning false keeps the map's default reaction of centering on the marker
                    // and showing its info window, in addition to opening the details screen.
                    return false
                }
            })

    }
})
    .addOnFailureListener(object : OnFailureListener {
        override fun onFailure(exception: java.lang.Exception) {
            Toast.makeText(this@NearbyMapsActivity, "unable to load data", Toast.LENGTH_SHORT).show()
            Log.d("fireerror", "Error getting documents: ", exception)
        }

    } )

    }

    private fun buildLocationCallBack() {
        locationCallback= object:LocationCallback(){
            override fun onLocationResult(locationResult: LocationResult) {
                // A result may batch several fixes; the last one in the list is the newest, so it
                // is the one used.
                mLastLocation=locationResult.locations.get(locationResult.locations.size-1)
                latitude=mLastLocation.latitude
                longitude=mLastLocation.longitude
                // Zoom level 16 is applied on every fix, so any manual zoom is reset with each
                // update.
                val cameraUpdate=CameraUpdateFactory.newLatLngZoom(LatLng(latitude,longitude), 16f)
                (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { it.animateCamera(cameraUpdate) }
            }

        }
    }

    private fun buildLocationRequest() {
        locationRequest=LocationRequest()
        locationRequest.priority=LocationRequest.PRIORITY_HIGH_ACCURACY
        // A fix is requested about every 2500 ms, but an update is delivered only after the device
        // has moved at least 10 metres.
        locationRequest.interval=2500
        locationRequest.smallestDisplacement=10f

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        mMap.clear()
        // Without either location permission the method returns early, so neither the my-location
        // layer nor the zoom controls are enabled.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)){
            return
        }
        mMap.isMyLocationEnabled = true
        val uiSetting=mMap.uiSettings
        uiSetting.isZoomControlsEnabled=true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked; any granted entry restarts the activity so onCreate
        // starts updates and onMapReady enables the location layer.
        if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) recreate()
    }

    override fun onStop() {
        // Stops the fused updates so the callback no longer moves the camera while the activity is
        // not visible.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        super.onStop()
    }
}
