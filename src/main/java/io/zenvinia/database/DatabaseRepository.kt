/*
 * Lists the app's own SQLite databases with their tables and row counts, and runs SELECT queries
 * against them, all on the IO dispatcher. Each call opens the file read-only from the app's
 * databases directory and closes it in a use block, so no connection is held between calls. Table
 * names come from sqlite_master and are quoted before going into SQL. Query results become
 * strings, capped at MAX_ROWS, with a flag set when rows were left out.
 */
package io.zenvinia.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import io.zenvinia.database.model.DatabaseFile
import io.zenvinia.database.model.DatabaseTable
import io.zenvinia.database.model.QueryResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DatabaseRepository(private val context: Context) {

    suspend fun listDatabases(): List<DatabaseFile> = withContext(Dispatchers.IO) {
        // A missing directory yields null, which orEmpty turns into an empty list; a file that
        // fails to open is dropped by getOrNull instead of failing the whole listing.
        databasesDir().listFiles { file -> file.isDatabaseFile() }
            .orEmpty()
            .map { it.name }
            .sorted()
            .mapNotNull { name ->
                runCatching {
                    openDatabase(name).use { db -> DatabaseFile(name, tableNames(db).size) }
                }.getOrNull()
            }
    }

    suspend fun listTables(dbName: String): List<DatabaseTable> = withContext(Dispatchers.IO) {
        openDatabase(dbName).use { db ->
            tableNames(db).map { table ->
                val quotedTable = table.replace("\"", "\"\"")
                val rowCount = db.rawQuery("SELECT COUNT(*) FROM \"$quotedTable\"", null).use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                }
                DatabaseTable(table, rowCount)
            }
        }
    }

    fun browseTableQuery(tableName: String): String =
        "SELECT * FROM \"${tableName.replace("\"", "\"\"")}\" LIMIT $MAX_ROWS"

    suspend fun runQuery(dbName: String, sql: String): QueryResult = withContext(Dispatchers.IO) {
        // The check runs before any file is opened, so a rejected query does no I/O.
        if (!isReadOnlySelect(sql)) {
            return@withContext QueryResult.Error("Only read-only SELECT queries are allowed.")
        }
        runCatching {
            openDatabase(dbName).use { db ->
                db.rawQuery(sql, null).use { cursor -> cursor.toQueryResult() }
            }
        }.getOrElse { throwable ->
            QueryResult.Error(throwable.message ?: "Query failed")
        }
    }

    private fun openDatabase(dbName: String): SQLiteDatabase = SQLiteDatabase.openDatabase(
        File(databasesDir(), dbName).path,
        null,
        SQLiteDatabase.OPEN_READONLY,
    )

    private fun tableNames(db: SQLiteDatabase): List<String> {
        val query = "SELECT name FROM sqlite_master WHERE type = 'table' " +
            "AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata' ORDER BY name"
        return db.rawQuery(query, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
    }

    private fun Cursor.toQueryResult(): QueryResult.Success {
        val columnNames = columnNames.toList()
        val rows = mutableListOf<List<String?>>()
        var truncated = false
        while (moveToNext()) {
            // The loop reads one row past the limit to learn whether more exist: with 201 rows,
            // 200 are kept and the 201st sets truncated.
            if (rows.size >= MAX_ROWS) {
                truncated = true
                break
            }
            rows += (0 until columnCount).map { index -> cellToString(index) }
        }
        return QueryResult.Success(columnNames, rows, truncated)
    }

    private fun Cursor.cellToString(index: Int): String? = when (getType(index)) {
        Cursor.FIELD_TYPE_NULL -> null
        // Blobs are shown by size only, so a 16-byte blob becomes <blob 16 bytes>.
        Cursor.FIELD_TYPE_BLOB -> "<blob ${getBlob(index).size} bytes>"
        else -> getString(index)
    }

    private fun isReadOnlySelect(sql: String): Boolean {
        // Trailing semicolons are stripped first, so "SELECT 1;;" passes while "select 1; select
        // 2" fails on the semicolon that remains inside.
        val normalized = sql.trim().trimEnd(';')
        return normalized.startsWith("select", ignoreCase = true) &&
            !normalized.contains(';')
    }

    // Skips the library's own database and SQLite journal/WAL side files.
    private fun File.isDatabaseFile(): Boolean = isFile &&
        name != ZENVINIA_DATABASE_NAME &&
        !name.endsWith("-journal") &&
        !name.endsWith("-wal") &&
        !name.endsWith("-shm")

    private fun databasesDir(): File = File(context.applicationInfo.dataDir, "databases")

    private companion object {
        const val ZENVINIA_DATABASE_NAME = "zenvinia.db"
        const val MAX_ROWS = 200
    }
}
