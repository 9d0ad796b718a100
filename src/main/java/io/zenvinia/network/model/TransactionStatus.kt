package io.zenvinia.network.model

/**
 * Tracks the status of an HTTP exchange.
 */
sealed class TransactionStatus {
    data object Requested : TransactionStatus()
    data object Complete : TransactionStatus()
    /**
     * Only the kind is stored; the message is rebuilt from error.
     */
    data class Failed(val error: String) : TransactionStatus()
}
