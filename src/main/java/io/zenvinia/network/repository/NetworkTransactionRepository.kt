package io.zenvinia.network.repository

import android.content.Context

import io.zenvinia.db.ZenviNiaDatabase
import io.zenvinia.db.dao.NetworkTransactionDao
import io.zenvinia.db.entity.NetworkTransactionEntity
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for NetworkTransaction data. Abstracts the database
 * and provides domain-typed results.
 */
class NetworkTransactionRepository(context: Context) {

    /**
     * Resolved once per repository from the database singleton returned by getInstance, so every
     * call on this instance uses the same DAO.
     */
    private val dao: NetworkTransactionDao =
        ZenviNiaDatabase.getInstance(context).networkTransactionDao()

    suspend fun insert(transaction: NetworkTransaction): Long {
        return dao.insert(transaction.toEntity())
    }

    suspend fun update(transaction: NetworkTransaction) {
        dao.update(transaction.toEntity())
    }

    fun getAll(): Flow<List<NetworkTransaction>> {
        // Runs on each emission, so every list the DAO pushes arrives fully converted.
        return dao.getAll().map { entities ->
            entities.map { it.toDomain() }
        }
    }

    fun getById(id: Long): Flow<NetworkTransaction?> {
        // A missing row emits null, which passes through as null instead of being mapped.
        return dao.getById(id).map { it?.toDomain() }
    }

    suspend fun clear() {
        dao.deleteAll()
    }

    fun count(): Flow<Int> {
        return dao.countAll()
    }

    suspend fun trimToMostRecent(maxTransactions: Int) {
        dao.trimToMostRecent(maxTransactions)
    }

    // ── Mapping ──────────────────────────────────────────────────

    private fun NetworkTransaction.toEntity() = NetworkTransactionEntity(
        id = id,
        method = method,
        url = url,
        host = host,
        path = path,
        scheme = scheme,
        requestDate = requestDate,
        responseDate = responseDate,
        durationMs = durationMs,
        requestContentLength = requestContentLength,
        responseContentLength = responseContentLength,
        requestHeaders = requestHeaders,
        responseHeaders = responseHeaders,
        requestBody = requestBody,
        responseBody = responseBody,
        responseCode = responseCode,
        error = error,
        statusType = status.toStatusType()
    )

    private fun NetworkTransactionEntity.toDomain() = NetworkTransaction(
        id = id,
        method = method,
        url = url,
        host = host,
        path = path,
        scheme = scheme,
        requestDate = requestDate,
        responseDate = responseDate,
        durationMs = durationMs,
        requestContentLength = requestContentLength,
        responseContentLength = responseContentLength,
        requestHeaders = requestHeaders,
        responseHeaders = responseHeaders,
        requestBody = requestBody,
        responseBody = responseBody,
        responseCode = responseCode,
        error = error,
        status = statusType.toTransactionStatus(error)
    )

    /**
     * Only the kind of status is kept; the message inside Failed is not written here, since only
     * the transaction's own error field reaches the entity.
     */
    private fun TransactionStatus.toStatusType(): String = when (this) {
        is TransactionStatus.Requested -> STATUS_REQUESTED
        is TransactionStatus.Complete -> STATUS_COMPLETE
        is TransactionStatus.Failed -> STATUS_FAILED
    }

    /**
     * Any string other than COMPLETE or FAILED, including REQUESTED, becomes Requested. For
     * example, a transaction saved as Failed("timeout") with a null error field reads back as
     * Failed("").
     */
    private fun String.toTransactionStatus(error: String?): TransactionStatus = when (this) {
        STATUS_COMPLETE -> TransactionStatus.Complete
        STATUS_FAILED -> TransactionStatus.Failed(error ?: "")
        else -> TransactionStatus.Requested
    }

    private companion object {
        const val STATUS_REQUESTED = "REQUESTED"
        const val STATUS_COMPLETE = "COMPLETE"
        const val STATUS_FAILED = "FAILED"
    }
}
