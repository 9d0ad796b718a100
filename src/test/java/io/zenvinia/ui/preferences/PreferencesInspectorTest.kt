/*
 * Robolectric Compose UI test for the preferences inspector. setUp seeds two SharedPreferences
 * files using commit, so both are written before the screen reads them. The test checks the file
 * list and key count, filters by a search term, then opens one file and checks each entry's type
 * badge.
 */
package io.zenvinia.ui.preferences

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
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
class PreferencesInspectorTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        resetZenviNia()
        ZenviNia.init(app)
        // Six keys, one for each value type, which the "6 keys" summary and the badge map below
        // depend on.
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit()
            .putString("name", "Ada").putBoolean("dark", true).putInt("launches", 3)
            .putLong("since", 5_000_000_000L).putFloat("scale", 1.5f).putStringSet("tags", setOf("x"))
            .commit()
        app.getSharedPreferences("Cache", Context.MODE_PRIVATE).edit().putString("etag", "abc").commit()
    }

    @Test
    fun listSearchAndOpenAFileWithTypedEntries() {
        launchInspector()
        compose.onNodeWithText("Preferences Inspector").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("user_settings").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cache", substring = true).assertExists()
        compose.onNodeWithText("6 keys", substring = true).assertExists()

        // The upper-case query must still match user_settings, so the filter is expected to ignore
        // case.
        compose.onNode(hasSetTextAction()).performTextInput("SETT")
        // Waiting until Cache disappears confirms the filter took effect before the click.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cache").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("user_settings").performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Ada").fetchSemanticsNodes().isNotEmpty() }
        mapOf("dark" to "BOOL", "launches" to "INT", "name" to "STRING", "scale" to "FLOAT", "since" to "LONG", "tags" to "SET")
            .forEach { (key, badge) ->
                compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(key))
                // Each type appears once, so this only shows the badge exists somewhere on screen,
                // not that it sits beside its key.
                compose.onNodeWithText(badge).assertExists()
            }
        // The string set is shown as a bracketed list, exactly once.
        compose.onAllNodesWithText("[x]").assertCountEquals(1)
    }
}
