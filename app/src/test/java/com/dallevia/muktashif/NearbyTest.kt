/*
 * Covers the nearby-masjid flow: the city dialog on MainActivity that asks for location, and
 * NearbyMapsActivity, which marks the city's masjids and follows the device. The AmravatiGeocoder
 * shadow, fix(), allowLocation() and storeMasjids() set up the geocoder, the GPS fixes, the
 * permission and the Firestore masjids. Markers are read as children of the map view, and the
 * camera is read through getMapAsync. Tests also cover masjids and fixes that arrive before the
 * map is ready, a missing permission and disabled providers.
 */
package com.dallevia.muktashif

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.Locale

@Config(shadows = [NearbyTest.AmravatiGeocoder::class])
class NearbyTest : AppTest() {
    // The geocoder of this test's device places every fix in Amravati, but has no address for the open sea at 0,0
    @Implements(Geocoder::class)
    class AmravatiGeocoder {
        /**
         * Returns one Address with locality Amravati for any point except exactly 0,0, which gets
         * an empty list.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (latitude == 0.0 && longitude == 0.0) emptyList() else listOf(Address(Locale.getDefault()).apply { locality = "Amravati" })
    }

    /**
     * Fetched on each use from the running application, so it always refers to the current test's
     * manager.
     */
    private val locationManager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    private fun fix(latitude: Double, longitude: Double) {
        // simulateLocation hands the fix to registered listeners; the wall-clock and
        // elapsed-realtime stamps make it a complete, current fix.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    private fun askForLocation(main: MainActivity) {
        main.click(R.id.card_nearbymasjid)
        main.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).performClick()
        idle()
    }

    /**
     * Stored in this order as m1 and m2, so the marker order and the tapped marker's code follow
     * it.
     */
    private val masjids = listOf(LatLng(20.93, 77.75), LatLng(20.94, 77.76))

    /**
     * Documents sit under NearbyMasjid/amravati/details, keyed by the lower-case city the maps
     * screen receives in cityName.
     */
    private fun storeMasjids() = masjids.forEachIndexed { index, place ->
        FirebaseFirestore.getInstance().collection("NearbyMasjid").document("amravati")
            .collection("details").document("m${index + 1}").set(mapOf("mLat" to place.latitude, "mLong" to place.longitude))
    }

    private fun allowLocation() {
        // Fine location plus an enabled GPS provider lets askForLocation go straight to listening
        // instead of asking for permission or settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun markers(maps: NearbyMapsActivity) = maps.findViewById<ViewGroup>(R.id.map).children.toList()

    private fun cameraTarget(maps: NearbyMapsActivity): LatLng {
        // lateinit throws if the callback never ran; idle() is what delivers it.
        lateinit var map: GoogleMap
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        idle()
        return map.cameraPosition.target
    }

    @Test
    fun nearbyFindsTheCityAndItsMapOpensTheTappedMasjid() {
        storeMasjids()
        allowLocation()
        val main = startApp()
        askForLocation(main)
        fix(20.93, 77.75)
        val dialog = main.mDialogViewCityName
        assertEquals("Amravati", dialog.findViewById<TextView>(R.id.txt_cityName_dial).text)
        assertTrue(dialog.findViewById<View>(R.id.txt_yourLocationIs).isVisible)
        dialog.findViewById<Button>(R.id.btn_gotomapsactivity_dial).performClick()

        val maps = main.follow(NearbyMapsActivity::class.java)
        // The city reaches the maps screen in lower case, which matches the Firestore document id.
        assertEquals("amravati", maps.intent.getStringExtra("cityName"))
        assertEquals(masjids, markers(maps).map { (it.tag as Marker).position })
        markers(maps)[1].performClick()
        // Tapping the second marker opens that masjid's details with code m2.
        assertEquals("m2", maps.nextIntent().getStringExtra("code"))

        // A later fix moves the camera to the new position.
        fix(20.95, 77.8)
        assertEquals(LatLng(20.95, 77.8), cameraTarget(maps))
    }

    @Test
    fun aFixWithoutAnAddressWaitsForTheNextOne() {
        allowLocation()
        val main = startApp()
        askForLocation(main)
        // 0,0 has no address, so the dialog keeps its progress view and waits; the next fix, 10 s
        // later, fills in Amravati.
        fix(0.0, 0.0)
        assertTrue(main.mDialogViewCityName.findViewById<View>(R.id.progressLayout).isVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        fix(20.93, 77.75)
        assertEquals("Amravati", main.mDialogViewCityName.findViewById<TextView>(R.id.txt_cityName_dial).text)
    }

    @Test
    fun theMapTakesMasjidsAndFixesThatArriveBeforeItIsReady() {
        storeMasjids()
        allowLocation()
        // Only created here: the masjids and a fix arrive before start and resume, and must still
        // appear once the map is visible.
        val screen = Robolectric.buildActivity(NearbyMapsActivity::class.java, Intent().putExtra("cityName", "amravati")).create()
        idle()
        fix(20.95, 77.8)
        val maps = screen.start().resume().visible().get()
        idle()
        assertEquals(masjids, markers(maps).map { (it.tag as Marker).position })
        assertEquals(LatLng(20.95, 77.8), cameraTarget(maps))
    }

    @Test
    fun withoutPermissionTheMapShowsTheMasjidsAndAsksForIt() {
        storeMasjids()
        val screen = Robolectric.buildActivity(NearbyMapsActivity::class.java, Intent().putExtra("cityName", "amravati")).setup()
        idle()
        val maps = screen.get()
        assertEquals(2, markers(maps).size)
        // Without permission the screen still shows both markers and asks for fine location
        // itself.
        val request = shadowOf(maps).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        allowLocation()
        // The result is fed back by hand once permission is allowed; after that, fixes move the
        // camera.
        maps.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        fix(20.95, 77.8)
        assertEquals(LatLng(20.95, 77.8), cameraTarget(screen.get()))
    }

    @Test
    fun withoutPermissionItIsRequestedAndTheSettingsOffered() {
        val main = startApp()
        askForLocation(main)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // With no permission, a denied dialog appears, and its positive button opens this app's
        // details in settings.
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
        // Only coarse permission is granted and both providers are off, so the activity asks for a
        // resolution with request code 1002; sending it opens the location settings.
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
