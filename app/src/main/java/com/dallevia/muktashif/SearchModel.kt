/*
 * Holds the street of one search result, empty when built without arguments.
 */
package com.dallevia.muktashif

class SearchModel(var street: String) {
    constructor() : this("")
}
