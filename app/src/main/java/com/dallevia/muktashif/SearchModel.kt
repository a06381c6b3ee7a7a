package com.dallevia.muktashif

class SearchModel(val street: String) {
    constructor() : this("")
}
