/*
 * Tests DatabaseRepository against a real SQLite file, data.db, that is seeded before each test in
 * the app's databases directory. Each query runs through runQuery and is checked as a QueryResult.
 * Only a single SELECT may run, results stop at 200 rows with a truncated flag, and NULL and BLOB
 * cells keep a readable form. The last test checks that listDatabases skips unreadable and side
 * files, and that the tables view model reports a failed refresh.
 */
package io.zenvinia.database

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import io.zenvinia.app
import io.zenvinia.database.model.QueryResult
import io.zenvinia.ui.database.tables.DatabaseTablesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DatabaseRepositoryTest {
    private val repository = DatabaseRepository(app)

    @Before fun setUp() {
        app.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null).use { db ->
            db.execSQL("CREATE TABLE numbers (n INTEGER)")
            // One transaction commits all the inserts together instead of committing each row on
            // its own.
            db.beginTransaction()
            // This gives 201 rows with values 0 to 200, one more than the 200-row cap, so a plain
            // SELECT must come back truncated.
            repeat(201) { db.execSQL("INSERT INTO numbers VALUES (?)", arrayOf(it)) }
            db.setTransactionSuccessful()
            db.endTransaction()
            db.execSQL("CREATE TABLE cells (a TEXT, b BLOB)")
            // One row holds a NULL text cell and a 16-byte zero blob, which the repository renders
            // as "<blob 16 bytes>".
            db.execSQL("INSERT INTO cells VALUES (NULL, zeroblob(16))")
        }
    }

    /**
     * Blocks the test thread until the suspending query on data.db has finished.
     */
    private fun query(sql: String) = runBlocking { repository.runQuery("data.db", sql) }

    @Test
    fun onlyASingleSelectRuns() {
        // Trailing empty statements after one SELECT still count as a single query.
        assertTrue(query("select count(*) from numbers;;") is QueryResult.Success)
        // A SELECT followed by a DELETE is refused too, as are mutating statements in lower case
        // or with leading spaces.
        listOf("SELECT 1; DELETE FROM numbers", "DELETE FROM numbers", "  drop table cells;").forEach {
            assertEquals(QueryResult.Error("Only read-only SELECT queries are allowed."), query(it))
        }
        // A well-formed SELECT on a missing table gets SQLite's own error text, not the read-only
        // message.
        val error = query("SELECT * FROM missing") as QueryResult.Error
        assertTrue(error.message, error.message.contains("no such table"))
    }

    @Test
    fun resultsStopAt200RowsAndKeepNullAndBlobCells() {
        val cut = query("SELECT * FROM numbers") as QueryResult.Success
        assertEquals(200, cut.rows.size)
        assertTrue(cut.truncated)
        // Exactly 200 rows reach the cap but leave nothing beyond it, so truncated stays false.
        val exact = query("SELECT * FROM numbers LIMIT 200") as QueryResult.Success
        assertEquals(false, exact.truncated)

        val cells = query("SELECT * FROM cells") as QueryResult.Success
        assertEquals(listOf("a", "b"), cells.columns)
        assertEquals(listOf(listOf(null, "<blob 16 bytes>")), cells.rows)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun unreadableAndSideFilesStayOutOfTheListAndTheirTablesShowAnError() = runBlocking {
        val databases = app.getDatabasePath("data.db").parentFile!!
        File(databases, "broken.db").writeText("not a database at all, just some text")
        // This is a side file next to data.db, and the next file takes the library's own database
        // name; neither may be listed.
        File(databases, "data.db-journal").writeText("")
        File(databases, "zenvinia.db").writeText("")

        // Only data.db remains, with its two tables, numbers and cells.
        assertEquals(listOf("data.db" to 2), repository.listDatabases().map { it.name to it.tableCount })

        // The view model collects on Main, so an unconfined Main lets first{} see its states here;
        // the finally restores Main for later tests.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        try {
            val viewModel = DatabaseTablesViewModel(app, SavedStateHandle(mapOf("databaseName" to "broken.db")))
            // The first state that is no longer loading must report that refreshing broken.db
            // failed.
            assertTrue(viewModel.uiState.first { !it.isLoading }.refreshFailed)
        } finally {
            Dispatchers.resetMain()
        }
    }
}
