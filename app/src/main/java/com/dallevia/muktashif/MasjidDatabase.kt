/*
 * Room database that holds only MasjidEntity at schema version 1 and provides MasjidDao.
 */
package com.dallevia.muktashif

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [MasjidEntity::class], version = 1, exportSchema = false)
abstract class MasjidDatabase : RoomDatabase() {
    abstract fun masjiddao(): MasjidDao
}
