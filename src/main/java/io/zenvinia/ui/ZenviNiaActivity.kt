/*
 * On creation, turns on edge-to-edge drawing and renders the navigation graph inside the app
 * theme; the graph's close callback finishes this activity.
 */
package io.zenvinia.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import io.zenvinia.ui.navigation.ZenviNiaNavGraph
import io.zenvinia.ui.theme.ZenviNiaTheme

class ZenviNiaActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ZenviNiaTheme {
                ZenviNiaNavGraph(onClose = { finish() })
            }
        }
    }
}
