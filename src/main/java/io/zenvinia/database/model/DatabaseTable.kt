/*
 * Holds a table's name together with its number of rows.
 */
package io.zenvinia.database.model

data class DatabaseTable(
    val name: String,
    val rowCount: Int,
)
