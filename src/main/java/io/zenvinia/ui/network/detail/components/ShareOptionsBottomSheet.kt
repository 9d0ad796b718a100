/*
 * Shows a modal bottom sheet where the user picks which ShareSection values to export, then copies
 * them as text or shares them as a file. The ticked set lives in local remembered state and is
 * read only when a button is pressed, so each callback receives the choice as it stands at that
 * moment.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.zenvinia.R
import io.zenvinia.ui.network.detail.util.ShareSection

/** Every section starts selected; the two buttons hand on the ones still ticked. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareOptionsBottomSheet(
    onShareAsText: (Set<ShareSection>) -> Unit,
    onShareAsFile: (Set<ShareSection>) -> Unit,
    onDismiss: () -> Unit,
) {
    // The set is kept only while the sheet stays in composition, so a sheet that leaves
    // composition and is shown again starts with every section ticked.
    var selected by remember { mutableStateOf(ShareSection.entries.toSet()) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp)) {
            Text(stringResource(R.string.zenvinia_share_sheet_title), style = MaterialTheme.typography.titleLarge)
            // Gives one row per enum entry in declaration order, so a new ShareSection gets a
            // checkbox with no change here.
            ShareSection.entries.forEach { section ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Set plus and minus build a new set, and assigning it is what triggers
                    // recomposition. Unticking every box leaves an empty set, and the buttons
                    // still pass that on.
                    Checkbox(
                        checked = section in selected,
                        onCheckedChange = { checked -> selected = if (checked) selected + section else selected - section },
                    )
                    Text(stringResource(section.labelRes))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons take weight(1f), so they split the row equally; their content
                // lambdas come from ComponentContents.
                OutlinedButton(
                    onClick = { onShareAsText(selected) },
                    modifier = Modifier.weight(1f),
                    content = ComponentContents.ShareOptions.copyButtonContent,
                )
                OutlinedButton(
                    onClick = { onShareAsFile(selected) },
                    modifier = Modifier.weight(1f),
                    content = ComponentContents.ShareOptions.shareAsFileButtonContent,
                )
            }
        }
    }
}
