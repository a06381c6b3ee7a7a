/*
 * Firebase row model; the no-argument constructor lets getValue create it.
 */
package com.dallevia.muktashif

class SurahParaListFireb(val serialNum: String,val paraSuraNameEng: String,val paraSuraNameArabic: String){
    constructor() : this("","","")
}
