/*
 * Room data access interface for the masjid table that inserts, deletes, looks up a row by code
 * and lists all rows.
 */
package com.dallevia.muktashif

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MasjidDao {
    @Insert
    fun insertMasjid(masjidEntity: MasjidEntity)

    @Delete
    fun deleteMasjid(masjidEntity: MasjidEntity)

    /**
     * Returns null when no row has the given code.
     */
    @Query("SELECT * FROM masjid WHERE code = :code")
    fun getMasjidbyCode(code: String): MasjidEntity?

    @Query("SELECT * FROM masjid")
    fun getAllMasjid(): List<MasjidEntity>
}
