package com.dallevia.muktashif

data class MasjidEntity(
    val code: String,
    val masjidName:String,
    val areaName:String,
    val cityName:String,
    val masjidImage:String,
)
