/*
 * Describes one captured HTTP exchange stored as a row. Request fields are required, while
 * response time, duration, content lengths, response code and error are nullable for when they are
 * absent.
 */
package io.zenvinia.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With the default id of 0, Room generates the key on insert.
 */
@Entity(tableName = "network_transactions")
data class NetworkTransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val method: String,
    val url: String,
    val host: String,
    val path: String,
    val scheme: String,
    val requestDate: Long,
    val responseDate: Long?,
    val durationMs: Long?,
    val requestContentLength: Long?,
    val responseContentLength: Long?,
    val requestHeaders: Map<String, String>,
    val responseHeaders: Map<String, String>,
    val requestBody: String?,
    val responseBody: String?,
    val responseCode: Int?,
    val error: String?,
    val statusType: String,
)
