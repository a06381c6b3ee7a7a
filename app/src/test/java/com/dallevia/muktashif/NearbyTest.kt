package com.dallevia.muktashif

import android.Manifest
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

@Config(shadows = [NearbyTest.AmravatiGeocoder::class])
class NearbyTest : AppTest() {
    // The geocoder of this test's device places every fix in Amravati
    @Implements(Geocoder::class)
    class AmravatiGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.getDefault()).apply { locality = "Amravati" })
    }

    private val locationManager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    private fun fix(latitude: Double, longitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        idle()
    }

    private fun askForLocation(main: MainActivity) {
        main.click(R.id.card_nearbymasjid)
        main.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).performClick()
        idle()
    }

    @Test
    fun nearbyFindsTheCityAndItsMapOpensTheTappedMasjid() {
        for ((id, place) in mapOf("m1" to LatLng(20.93, 77.75), "m2" to LatLng(20.94, 77.76))) {
            FirebaseFirestore.getInstance().collection("NearbyMasjid").document("amravati")
                .collection("details").document(id).set(mapOf("mLat" to place.latitude, "mLong" to place.longitude))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = startApp()
        askForLocation(main)
        fix(20.93, 77.75)
        val dialog = main.mDialogViewCityName
        assertEquals("Amravati", dialog.findViewById<TextView>(R.id.txt_cityName_dial).text)
        assertTrue(dialog.findViewById<View>(R.id.txt_yourLocationIs).isVisible)
        dialog.findViewById<Button>(R.id.btn_gotomapsactivity_dial).performClick()

        val maps = main.follow(NearbyMapsActivity::class.java)
        assertEquals("amravati", maps.intent.getStringExtra("cityName"))
        val markers = maps.findViewById<ViewGroup>(R.id.map).children.toList()
        assertEquals(listOf(LatLng(20.93, 77.75), LatLng(20.94, 77.76)), markers.map { (it.tag as Marker).position })
        markers[1].performClick()
        assertEquals("m2", maps.nextIntent().getStringExtra("code"))

        fix(20.95, 77.8)
        lateinit var map: GoogleMap
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        idle()
        assertEquals(LatLng(20.95, 77.8), map.cameraPosition.target)
    }

    @Test
    fun withoutPermissionItIsRequestedAndTheSettingsOffered() {
        val main = startApp()
        askForLocation(main)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        val denied = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Location permission denied!!", shadowOf(denied).title)
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = main.nextIntent()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.dallevia.muktashif", settings.dataString)
    }

    @Test
    fun withNoProviderOnItAsksToTurnOnGps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val main = startApp()
        askForLocation(main)
        val resolution = shadowOf(main).lastIntentSenderRequest
        assertEquals(1002, resolution.requestCode)
        resolution.send()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
