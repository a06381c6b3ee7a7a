/*
 * A mosque name and code pair whose defaults give it a no-argument constructor.
 */
package com.dallevia.muktashif

data class MasjidnameSearchModel(
    var masjidname:String ="",
    var masjidcode:String=""
    )
