/*
 * Asks the user to turn on GPS when it is off. The constructor builds one high-accuracy location
 * request (1000 ms interval, 500 ms fastest) and wraps it in a settings request. turnOnGPS checks
 * that request with the Play services SettingsClient. If the check fails with a resolvable status,
 * the system dialog opens through startResolutionForResult with iConstantGPS.defaults.GPS_CODE, so
 * the Activity receives the answer under that code. The context must be an Activity, because it is
 * cast for the listener and for the resolution call.
 */
package com.dallevia.muktashif

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.util.Log
import android.widget.Toast

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

class GPSutils (context: Context) {

    private val TAG = "GPS"

    private var mContext : Context = context
    private var mLocationRequest: LocationRequest? = null
    private var mLocationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var mSettingsClient : SettingsClient = LocationServices.getSettingsClient(mContext)
    private var mLocationSettingsRequest: LocationSettingsRequest? = null

    /**
     * Builds the request once, so every turnOnGPS call checks the same settings.
     */
    init {
        mLocationRequest = LocationRequest.create()
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest?.interval = 1000
        mLocationRequest?.fastestInterval = 500
        val builder = mLocationRequest?.let { LocationSettingsRequest.Builder().addLocationRequest(it) }
        mLocationSettingsRequest = builder?.build()
    }



    fun turnOnGPS() {
        // If the GPS provider is already enabled, nothing is checked and no dialog appears.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                ?.addOnSuccessListener(mContext as Activity
                ) {
                    Log.d(TAG, "gps already enabled")
                }?.addOnFailureListener { ex ->
                    when ((ex as ApiException).statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            (ex as ResolvableApiException)
                                .startResolutionForResult(mContext as Activity, iConstantGPS.defaults.GPS_CODE)
                        } catch (exc: Exception) {
                            Log.d(TAG, "gps unable to enable")
                        }
                        // No dialog can fix this status, so the user is told to change the
                        // settings by hand; any other status code is ignored.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Log.e(TAG,
                                "Location settings are inediquate and cannot be fixed here, fix in setting."
                            )
                            Toast.makeText(mContext,"Location settings are inediquate and cannot be fixed here, fix in setting.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
    }


}
