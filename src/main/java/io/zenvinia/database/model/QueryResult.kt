/*
 * A query's outcome: either column names and rows of nullable string cells with a truncated flag,
 * or an error message.
 */
package io.zenvinia.database.model

sealed interface QueryResult {

    data class Success(
        val columns: List<String>,
        val rows: List<List<String?>>,
        val truncated: Boolean,
    ) : QueryResult

    data class Error(val message: String) : QueryResult
}
