/*
 * Holds one compile-time integer, reachable as iConstantGPS.defaults.GPS_CODE without any
 * instance.
 */
package com.dallevia.muktashif

interface iConstantGPS {
    object defaults {
        const val GPS_CODE = 1002
    }
}
