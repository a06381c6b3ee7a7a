/*
 * Describes one row of the Room table masjid, with one column per property.
 */
package com.dallevia.muktashif

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key code must be unique across rows.
 */
@Entity(tableName = "masjid")
data class MasjidEntity(
    @PrimaryKey val code: String,
    val masjidName:String,
    val areaName:String,
    val cityName:String,
    val masjidImage:String,
)
