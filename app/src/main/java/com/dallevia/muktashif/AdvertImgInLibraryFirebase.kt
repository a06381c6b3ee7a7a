/*
 * Holds one advert image string, empty when built with no arguments.
 */
package com.dallevia.muktashif

class AdvertImgInLibraryFirebase(val advertImage: String) {
    constructor() : this("")
}
