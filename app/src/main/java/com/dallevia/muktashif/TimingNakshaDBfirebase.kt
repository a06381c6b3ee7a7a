/*
 * Holds one day's start and end time strings for ten named periods, plus an advert image path, as
 * read from a database snapshot by the timing fragment.
 */
package com.dallevia.muktashif

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firebase's getValue(Class) mapping needs to create the object.
 */
class TimingNakshaDBfirebase (

    val fajrStarts:String ="",
    val zuharStarts:String ="",
    val asarStarts:String ="",
    val maghribStarts:String ="",
    val ishaStarts:String ="",
    val sahrStarts:String ="",
    val sunriseStarts:String ="",
    val ishraqStarts:String ="",
    val chaashtStarts:String ="",
    val iftaarStarts:String ="",
    val fajrEnds:String ="",
    val zuharEnds:String ="",
    val asarEnds:String ="",
    val maghribEnds:String ="",
    val ishaEnds:String ="",
    val sahrEnds:String ="",
    val sunriseEnds:String ="",
    val ishraqEnds:String ="",
    val chaashtEnds:String ="",
    val iftaarEnds:String ="",
    val advertImage:String =""

    )
