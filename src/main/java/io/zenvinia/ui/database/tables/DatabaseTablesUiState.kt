/*
 * Holds what the table screen shows, with the visible tables derived from the full list and the
 * search text.
 */
package io.zenvinia.ui.database.tables

import io.zenvinia.database.model.DatabaseTable

data class DatabaseTablesUiState(
    val databaseName: String = "",
    val allTables: List<DatabaseTable> = emptyList(),
    val searchQuery: String = "",
    val sqlQuery: String = "",
    val isLoading: Boolean = true,
    val refreshFailed: Boolean = false,
) {
    /**
     * Recomputed on each read: a blank query keeps every table, and any other query keeps
     * case-insensitive name matches, so "ORD" keeps "orders".
     */
    val tables: List<DatabaseTable>
        get() = if (searchQuery.isBlank()) allTables
        else allTables.filter { it.name.contains(searchQuery, ignoreCase = true) }
}
