/*
 * Holds three strings; the no-argument constructor sets each to empty.
 */
package com.dallevia.muktashif

class RamzanSahrIftaarTimingFireb(val sahr:String,val iftaar:String,val roza:String){
    constructor():this("","","")
}
