/*
 * Walks the Database Inspector UI on shop.db, which has two tables: items with three rows and
 * orders with none. The test lists databases without zenvinia.db, opens shop.db to see its tables,
 * and browses items, including a NULL price. It then runs a SELECT typed into the SQL field and
 * sees only the matching rows, and finally sees a DELETE refused on an error screen with Retry.
 * Each step waits up to ten seconds for its text before acting on it.
 */
package io.zenvinia.ui.database

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.launchInspector
import io.zenvinia.resetZenviNia
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseInspectorTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        resetZenviNia()
        ZenviNia.init(app)
        app.openOrCreateDatabase("shop.db", Context.MODE_PRIVATE, null).use { db ->
            db.execSQL("CREATE TABLE items (name TEXT, price REAL)")
            // The NULL price of cup is what the browse step later finds as the text NULL, and pot
            // at 9 is the only row priced above 3.
            db.execSQL("INSERT INTO items VALUES ('tea', 2.5), ('cup', NULL), ('pot', 9)")
            db.execSQL("CREATE TABLE orders (id INTEGER)")
        }
    }

    /**
     * Matches by substring, so labels that embed the text, such as row counts, also satisfy the
     * wait.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listTablesBrowseSelectAndRefuseADelete() {
        launchInspector()
        compose.onNodeWithText("Database Inspector").performClick()
        waitForText("shop.db")
        compose.onNodeWithText("2 tables", substring = true).assertExists()
        // The library's own database must not appear in the list.
        compose.onAllNodesWithText("zenvinia.db", substring = true).fetchSemanticsNodes().let { check(it.isEmpty()) }
        compose.onNodeWithText("shop.db", substring = true).performClick()

        // The row count of items shows in the table list before the table is opened.
        waitForText("3 rows")
        compose.onNodeWithText("orders", substring = true).assertExists()
        compose.onNodeWithText("items", substring = true).performClick()
        waitForText("tea")
        compose.onNodeWithText("NULL").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()

        // The SQL field is located as the editable node that shows the label text.
        val sql = compose.onNode(hasSetTextAction() and hasText("SQL (read-only)"))
        sql.performTextInput("SELECT name FROM items WHERE price > 3")
        compose.onNodeWithText("Run SQL").performClick()
        waitForText("Custom Query")
        compose.onNodeWithText("pot").assertExists()
        // tea costs 2.5, which is below the filter, so it must be absent from the custom query
        // result.
        compose.onAllNodesWithText("tea").fetchSemanticsNodes().let { check(it.isEmpty()) }
        compose.onNodeWithContentDescription("Back").performClick()

        // Replaces the earlier SELECT instead of appending to it.
        sql.performTextReplacement("DELETE FROM items")
        compose.onNodeWithText("Run SQL").performClick()
        waitForText("Only read-only SELECT queries are allowed.")
        compose.onNodeWithText("Retry").assertExists()
    }
}
