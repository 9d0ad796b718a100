/*
 * Room data-access interface for the network_transactions table. Insert returns the generated row
 * id, and update rewrites the row with that id. Reads return Flows that emit again when the table
 * changes, with lists ordered newest requestDate first.
 */
package io.zenvinia.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.zenvinia.db.entity.NetworkTransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkTransactionDao {
    /**
     * Returns the new row id, which a later update needs in the entity.
     */
    @Insert
    suspend fun insert(transaction: NetworkTransactionEntity): Long

    @Update
    suspend fun update(transaction: NetworkTransactionEntity)

    @Query("SELECT * FROM network_transactions ORDER BY requestDate DESC")
    fun getAll(): Flow<List<NetworkTransactionEntity>>

    @Query("SELECT * FROM network_transactions WHERE id = :id")
    fun getById(id: Long): Flow<NetworkTransactionEntity?>

    @Query("DELETE FROM network_transactions")
    suspend fun deleteAll()

    /**
     * The comparison is strict, so rows whose requestDate equals timestamp are kept.
     */
    @Query("DELETE FROM network_transactions WHERE requestDate < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)

    @Query("SELECT COUNT(*) FROM network_transactions")
    fun countAll(): Flow<Int>

    /** Keeps only the [keep] most recent transactions; older ones are deleted. */
    @Query("DELETE FROM network_transactions WHERE id NOT IN (SELECT id FROM network_transactions ORDER BY requestDate DESC LIMIT :keep)")
    suspend fun trimToMostRecent(keep: Int)
}
