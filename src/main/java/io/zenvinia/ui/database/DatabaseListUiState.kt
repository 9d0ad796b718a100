/*
 * Holds the database list screen state, deriving the visible list from allDatabases and
 * searchQuery.
 */
package io.zenvinia.ui.database

import io.zenvinia.database.model.DatabaseFile

data class DatabaseListUiState(
    val allDatabases: List<DatabaseFile> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
) {
    /**
     * Recomputed on each read. A query "CACHE" keeps only "cache.db", and a whitespace-only query
     * returns everything.
     */
    val databases: List<DatabaseFile>
        get() = if (searchQuery.isBlank()) allDatabases
                else allDatabases.filter { it.name.contains(searchQuery, ignoreCase = true) }
}
