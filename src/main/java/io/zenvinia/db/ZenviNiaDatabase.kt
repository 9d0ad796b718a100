/*
 * Declares the Room database for the network_transactions entity and hands out one shared
 * instance. getInstance uses double-checked locking on the companion with a @Volatile field, so
 * concurrent first calls build only one database. build passes the application context, not the
 * caller's. Converters is registered through @TypeConverters. No migrations are supplied, so when
 * the stored schema version differs from version 1, Room drops all tables and recreates them.
 */
package io.zenvinia.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.zenvinia.db.dao.NetworkTransactionDao
import io.zenvinia.db.entity.NetworkTransactionEntity

@Database(
    entities = [NetworkTransactionEntity::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
internal abstract class ZenviNiaDatabase : RoomDatabase() {

    abstract fun networkTransactionDao(): NetworkTransactionDao

    companion object {
        private const val DATABASE_NAME = "zenvinia.db"

        @Volatile
        private var instance: ZenviNiaDatabase? = null

        fun getInstance(context: Context): ZenviNiaDatabase {
            return instance ?: synchronized(this) {
                instance ?: build(context).also {
                    instance = it
                }
            }
        }

        private fun build(context: Context): ZenviNiaDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                ZenviNiaDatabase::class.java,
                DATABASE_NAME,
            )
                .fallbackToDestructiveMigration(dropAllTables = true)
                .build()
        }
    }
}
