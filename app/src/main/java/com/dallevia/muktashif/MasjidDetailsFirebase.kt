/*
 * Holds one masjid's record as read from Firebase. All twenty-three fields are strings, including
 * times and coordinates.
 */
package com.dallevia.muktashif

class MasjidDetailsFirebase(
    val masjidname: String,
    val areaname: String,
    val cityname: String,
    val fajr: String,
    val zuhar: String,
    val asar: String,
    val maghrib: String,
    val isha: String,
    val image: String,
    val juma: String,
    val sunrise: String,
    val ishraq: String,
    val zawal: String,
    val sunset: String,
    val sahr: String,
    val iftaar: String,
    val latitude: String,
    val longitude: String,
    val txtAd: String,
    val imgAd: String,
    val lastChangedDate: String,
    val txtAdnew: String,
    val imgAdnew: String

)
{
    /**
     * Firebase's getValue needs a no-argument constructor to create an instance; this one starts
     * every field as an empty string.
     */
    constructor() : this("","","","","","","","","","","",
        "","","","","","",
        "","","",""
        ,"","") {

    }
}
