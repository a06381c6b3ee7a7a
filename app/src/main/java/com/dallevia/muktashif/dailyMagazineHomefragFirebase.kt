/*
 * Bundles eight read-only strings into one value object with no logic of its own.
 */
package com.dallevia.muktashif

class dailyMagazineHomefragFirebase(val asmaHusnaArab : String, val asmaHusnaEng :String,
                                    val duaArab : String, val duaForEng :String,
                                    val hadeesArab :String, val hadeesEng : String,
                                    val dailyPost: String, val advertImage :String)
{
    /**
     * Allows construction with no arguments by delegating to the primary constructor.
     */
    constructor() : this("","", "","", "", "", "" , "")
}
