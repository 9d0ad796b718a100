/*
 * Holds a database file's name together with how many tables it contains.
 */
package io.zenvinia.database.model

data class DatabaseFile(
    val name: String,
    val tableCount: Int,
)
