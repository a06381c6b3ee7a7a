/*
 * Reports whether the active network is connected. With no active network, the null-safe
 * comparison gives false.
 */
package com.dallevia.muktashif

import android.content.Context
import android.net.ConnectivityManager

class ConnectionManger {
    fun checkConnectivity(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
