/*
 * Holds one mosque record as read from Firebase.
 */
package com.dallevia.muktashif

class MasjidListtitles(
    val title: String,
    val code: String,
    val areaname: String,
    val cityname: String,
    val image: String,

) {
    /**
     * Firebase getValue needs this no-argument constructor.
     */
    constructor() : this("", "", "", "", "")
}
