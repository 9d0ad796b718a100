/*
 * Renders the detail view of one captured network transaction, with a header summary, three
 * swipeable tabs and a bottom action bar. NetworkDetailScreen collects the view model's UI state
 * and passes plain values and callbacks into NetworkDetailScreenContent, so the content composable
 * can be previewed without a view model. The selected tab is kept in two places, the pager
 * position and the parent's selectedTab, and two effects keep them in step. The header chips
 * derive their values from the transaction, falling back to request-side values or a dash when
 * response values are null. The bottom bar's share button only opens an options sheet, and the
 * sheet's choices are what reach the view model's copy or share calls.
 */
package io.zenvinia.ui.network.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.ui.network.detail.components.ActionButton
import io.zenvinia.ui.network.detail.components.ShareOptionsBottomSheet
import io.zenvinia.ui.network.detail.components.StatusPill
import io.zenvinia.ui.network.detail.util.ShareSection
import io.zenvinia.ui.network.detail.util.formatAsTime
import io.zenvinia.ui.network.detail.util.toReadableSizeParts
import io.zenvinia.ui.theme.ZenviNiaTheme
import io.zenvinia.ui.theme.actionCurlBg
import io.zenvinia.ui.theme.actionCurlText
import io.zenvinia.ui.theme.actionShareBg
import io.zenvinia.ui.theme.actionShareText
import io.zenvinia.ui.theme.durationSlowText
import io.zenvinia.ui.theme.durationWarnText
import io.zenvinia.ui.theme.networkAccentPurple
import io.zenvinia.ui.theme.schemeHttpText
import io.zenvinia.ui.theme.schemeHttpsText

/** The detail screen's tabs, in pager order. */
enum class DetailTab { OVERVIEW, REQUEST, RESPONSE }

// Top-level composable that wires the network detail view model into the content screen.
@Composable
fun NetworkDetailScreen(
    onBack: () -> Unit,
    viewModel: NetworkDetailViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause when the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is read here and captured by the copy and share lambdas below, because those
    // view model calls need a context and the view model does not hold one.
    val context = LocalContext.current
    NetworkDetailScreenContent(
        transaction = state.transaction,
        selectedTab = state.selectedTab,
        revealedHeaders = state.revealedHeaders,
        onBack = onBack,
        onSelectTab = viewModel::selectTab,
        onToggleReveal = viewModel::toggleHeaderReveal,
        onCopyBody = { viewModel.copyBody(context) },
        onCopyAsCurl = { viewModel.copyAsCurl(context) },
        onCopySelectedSections = { sections -> viewModel.copySections(context, sections) },
        onShareSelectedSectionsAsFile = { sections -> viewModel.shareSections(context, sections) },
    )
}

// Content of the network detail screen: sets up the tab pager, keeps the share sheet state,
// and lays out the scaffold with its top bar, bottom bar, content and share sheet.
@Composable
fun NetworkDetailScreenContent(
    transaction: NetworkTransaction?,
    selectedTab: DetailTab = DetailTab.OVERVIEW,
    revealedHeaders: Set<String> = emptySet(),
    onBack: () -> Unit = {},
    onSelectTab: (DetailTab) -> Unit = {},
    onToggleReveal: (String) -> Unit = {},
    onCopyBody: () -> Unit = {},
    onCopyAsCurl: () -> Unit = {},
    onCopySelectedSections: (Set<ShareSection>) -> Unit = {},
    onShareSelectedSectionsAsFile: (Set<ShareSection>) -> Unit = {}
) {
    // Page index and DetailTab ordinal are treated as the same number throughout this function, so
    // reordering the enum reorders the pager. The pager state is saveable, so initialPage is used
    // only when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = selectedTab.ordinal,
        pageCount = { DetailTab.entries.size }
    )

    // Sync pager with parent tab selection
    LaunchedEffect(pagerState.currentPage) {
        // Reports the page upward each time currentPage changes, including once on first
        // composition with the initial page. This is how a swipe becomes the parent's selectedTab.
        onSelectTab(DetailTab.entries[pagerState.currentPage])
    }
    // Runs when the parent's selection changes, for example after a tab click that went through
    // onSelectTab.
    LaunchedEffect(selectedTab) {
        val targetPage = selectedTab.ordinal
        // The guard skips the scroll when the pager is already on the target page. This is the
        // case when the new selection came from a swipe reported by the effect above, so no second
        // scroll is started.
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // rememberSaveable keeps the sheet open across configuration changes such as rotation.
    var showShareSheet by rememberSaveable { mutableStateOf(false) }

    // Both bars are composed even while transaction is null, so the bottom actions are visible
    // during loading.
    Scaffold(
        topBar = {
            NetworkDetailTopBar(
                transaction = transaction,
                onBack = onBack
            )
        },
        bottomBar = {
            BottomActionBar(
                onCopyAsCurl = onCopyAsCurl,
                onShareClick = { showShareSheet = true }
            )
        }
    ) { padding ->
        // Until the row is read, only the top bar's loading title shows.
        if (transaction == null) return@Scaffold
        // The Scaffold's padding keeps the column between the top bar and the bottom bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            HeroSection(transaction)
            // The tab row highlights the parent's selectedTab rather than the pager page. Its
            // highlight therefore changes only after onSelectTab has updated the parent state.
            DetailTabRow(
                selectedTab = selectedTab,
                onTabSelected = { tab ->
                    onSelectTab(tab)
                }
            )

            // Each page index is mapped back to a DetailTab, so the three pages follow enum order:
            // overview, request, response.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                when (DetailTab.entries[page]) {
                    DetailTab.OVERVIEW -> OverviewTab(
                        transaction = transaction
                    )
                    DetailTab.REQUEST -> RequestTab(
                        transaction = transaction,
                        revealedHeaders = revealedHeaders,
                        onToggleReveal = onToggleReveal
                    )
                    DetailTab.RESPONSE -> ResponseTab(
                        transaction = transaction,
                        onCopyBody = onCopyBody,
                        onCopyAsCurl = onCopyAsCurl
                    )
                }
            }
        }
    }

    // The sheet is composed outside the Scaffold. Either share choice forwards the chosen sections
    // and then hides the sheet, while dismissing hides it without calling anything.
    if (showShareSheet) {
        ShareOptionsBottomSheet(
            onShareAsText = { sections ->
                onCopySelectedSections(sections)
                showShareSheet = false
            },
            onShareAsFile = { sections ->
                onShareSelectedSectionsAsFile(sections)
                showShareSheet = false
            },
            onDismiss = { showShareSheet = false }
        )
    }
}

/**
 * Previews the content composable with a fixed, completed transaction, so no view model is
 * involved. The two dates differ by 284 ms, matching durationMs. The header size chip shows the
 * response length of 1305 rather than the request length of 110.
 */
@Preview(showBackground = true, heightDp = 900)
@Composable
private fun NetworkDetailScreenContentProductionLikePreview() {
    val sampleTransaction = NetworkTransaction(
        method = "POST",
        host = "api.pos-dev.example",
        path = "/api/v1/orders",
        scheme = "https",
        url = "https://api.pos-dev.example/api/v1/orders",
        requestDate = 1_773_397_230_000,
        responseDate = 1_773_397_230_284,
        durationMs = 284,
        responseCode = 200,
        requestHeaders = mapOf(
            "content-type" to "application/json",
            "accept" to "application/json",
            "authorization" to "Bearer <token>"
        ),
        responseHeaders = mapOf(
            "content-type" to "application/json; charset=utf-8",
            "date" to "Fri, 13 Mar 2026 10:20:30 GMT",
            "x-request-id" to "req_01HQWERTY123ABC"
        ),
        requestBody = "{\"storeId\":\"STORE_12345\",\"items\":[{\"sku\":\"SKU_9001\",\"qty\":2},{\"sku\":\"SKU_9007\",\"qty\":1}],\"paymentMethod\":\"CARD\"}",
        responseBody = "{\"orderId\":\"ORD-7781\",\"status\":\"CREATED\",\"total\":42.50,\"currency\":\"USD\",\"message\":\"Order created successfully\"}",
        requestContentLength = 110,
        responseContentLength = 1305,
        error = null,
        status = TransactionStatus.Complete
    )

    ZenviNiaTheme {
        NetworkDetailScreenContent(
            transaction = sampleTransaction,
            selectedTab = DetailTab.OVERVIEW,
            revealedHeaders = emptySet()
        )
    }
}

/**
 * The title has two lines: the method followed by " · " (or "NET" when the transaction is null),
 * then host and path (or the loading string). The status pill is shown only once a transaction
 * exists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NetworkDetailTopBar(transaction: NetworkTransaction?, onBack: () -> Unit) {
  CenterAlignedTopAppBar(
    // Title
    title = {
      Column(modifier = Modifier.padding(end = 8.dp)) {
        Text(
          text = "${transaction?.method ?: "NET"} · ",
          color = MaterialTheme.colorScheme.primary,
          fontSize = 10.sp,
          fontFamily = FontFamily.Monospace,
          letterSpacing = 2.3.em,
        )
        // maxLines = 1 with an ellipsis keeps a long host and path from growing the bar's height.
        Text(
          text = transaction?.let {
            "${it.host} ${it.path}"
          } ?: stringResource(R.string.network_detail_loading),
          color = MaterialTheme.colorScheme.onBackground,
          fontSize = 13.sp,
          fontFamily = FontFamily.Monospace,
          fontWeight = FontWeight.Medium,
          letterSpacing = (-0.3).em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    },
    // Back button
    navigationIcon = {
      Box(
        modifier = Modifier.padding(start = 12.dp)
          .size(32.dp)
          .clip(CircleShape)
          .background(MaterialTheme.colorScheme.surfaceVariant)
          .clickable(onClick = onBack),
        contentAlignment = Alignment.Center,
      ) {
        // The icon sits inside a 32dp circular clickable Box, so the touch target is the whole
        // circle rather than the 18dp icon.
        Icon(
          Icons.AutoMirrored.Rounded.ArrowBack,
          contentDescription = stringResource(R.string.zenvinia_back),
          modifier = Modifier.size(18.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    },
    // Status pill
    actions = {
      if (transaction != null) {
        StatusPill(
          code = transaction.responseCode,
          status = transaction.status,
          modifier = Modifier.padding(end = 12.dp),
        )
      }
    },
  )
}

/**
 * Shows host and path, then a wrapping row of duration, size and time chips, with a divider below
 * them. FlowRow moves chips to a new line when the width runs out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HeroSection(transaction: NetworkTransaction) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(MaterialTheme.colorScheme.surface)
  ) {
    Column(
      modifier = Modifier.padding(vertical = 14.dp, horizontal = 16.dp)
    ) {
      // Host + path
      Text(
        text = "${transaction.host}${transaction.path}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        lineHeight = 1.5.em,
        modifier = Modifier
          .padding(top = 8.dp, bottom = 10.dp),
      )

      // Duration, size and time chips
      FlowRow(
        horizontalArrangement = Arrangement.spacedBy(
          10.dp
        ),
      ) {
        DurationChip(durationMs = transaction.durationMs)
        // The response length is preferred and the request length is used when it is null. For
        // example, 1305 and 110 give 1305, while null and 110 give 110.
        val size =
          transaction.responseContentLength ?: transaction.requestContentLength
        SizeChip(bytes = size)
        // The response time is preferred, falling back to the request time while no response has
        // been recorded.
        TimeChip(timestamp = transaction.responseDate ?: transaction.requestDate)
      }
    }
    HorizontalDivider(
      color = MaterialTheme.colorScheme.outlineVariant,
      thickness = 1.dp,
    )
  }
}

/**
 * Returns the text after the last '/'. The whole path is returned when that text is empty, as with
 * "/api/", and substringAfterLast also returns the whole string when there is no '/'. For example,
 * "/api/v1/orders" gives "orders".
 */
private fun filenameOnly(path: String): String {
    val segment = path.substringAfterLast('/')
    return segment.ifEmpty { path }
}

@Composable
private fun SchemeBadge(scheme: String) {
    // The comparison ignores case, so "HTTPS" counts as secure. Any other scheme gets the http
    // colour.
    val isHttps = scheme.equals("https", ignoreCase = true)
    val schemeColor = if (isHttps) schemeHttpsText else schemeHttpText
    Text(
        scheme.uppercase(),
        color = schemeColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Draws an icon, a value, and an optional unit. When unit is empty the unit Text is skipped
 * entirely, which TimeChip relies on.
 */
@Composable
private fun MetaChip(
    icon: ImageVector,
    value: String,
    unit: String,
    valueColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, modifier = Modifier.size(13.dp), tint = MaterialTheme.colorScheme.tertiary)
        Spacer(Modifier.width(4.dp))
        Text(value, color = valueColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        if (unit.isNotEmpty()) Text(" $unit", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}

@Composable
private fun DurationChip(durationMs: Long?) {
    // Both thresholds are strict. 1000 keeps the default colour, 1001 gets the warn colour, and
    // 3001 gets the slow colour. A null duration is shown as a dash in the default colour.
    val color = when {
        durationMs == null -> MaterialTheme.colorScheme.onSurface
        durationMs > 3000 -> durationSlowText
        durationMs > 1000 -> durationWarnText
        else -> MaterialTheme.colorScheme.onSurface
    }
    MetaChip(Icons.Outlined.Timer, durationMs?.toString() ?: "—", stringResource(R.string.zenvinia_unit_ms), color)
}

// ── Metric Chip ──────────────────────────────────────────────────────

@Composable
private fun MetricChip(value: String, label: String, valueColor: Color = MaterialTheme.colorScheme.onSurface) {
    // Stacks a monospace value above a small label. The label is clipped to one line with an
    // ellipsis so the chip's height stays fixed.
    Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = RoundedCornerShape(8.dp)) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(value, color = valueColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 9.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
private fun SizeChip(bytes: Long?) {
    // Split the raw byte count into a display value and its unit.
    val (value, unit) = (bytes ?: 0L).toReadableSizeParts()
    // A null byte count is shown as zero size, not as a dash as in the duration and time chips.
    MetaChip(Icons.Outlined.Storage, value, unit)
}

@Composable
private fun TimeChip(timestamp: Long?) {
    // Format once per timestamp, not on every recomposition.
    val formatted = remember(timestamp) { timestamp?.formatAsTime() ?: "—" }
    // An empty unit makes MetaChip show only the formatted time.
    MetaChip(Icons.Outlined.Schedule, formatted, "")
}

@Composable
private fun DetailTabRow(
    selectedTab: DetailTab,
    onTabSelected: (DetailTab) -> Unit,
) {
    // selectedTabIndex comes from the enum ordinal. The empty indicator lambda removes TabRow's
    // default sliding indicator, so selection shows only through each Tab's selected state.
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        containerColor = MaterialTheme.colorScheme.surface,
        indicator = {},
        tabs = {
            DetailTab.entries.forEach { tab ->
                Tab(
                    selected = selectedTab == tab,
                    onClick = { onTabSelected(tab) },
                    text = { Text(tab.label(), style = MaterialTheme.typography.labelMedium) },
                )
            }
        },
    )
}

@Composable
private fun DetailTab.label(): String = when (this) {
    // This is a composable extension because stringResource must be read inside composition. The
    // when covers every DetailTab entry, so adding an entry forces a new label here.
    DetailTab.OVERVIEW -> stringResource(R.string.zenvinia_tab_overview)
    DetailTab.REQUEST -> stringResource(R.string.zenvinia_tab_request)
    DetailTab.RESPONSE -> stringResource(R.string.zenvinia_tab_response)
}

// Draws a 2dp accent bar along the bottom edge of the selected tab
private fun Modifier.tabIndicator(selected: Boolean) = drawBehind {
    // Draws only for the selected tab: a full-width rectangle covering the last 2dp of the height.
    // At a density of 3 it spans from size.height - 6 px to size.height.
    if (selected) {
        val h = 2.dp.toPx()
        drawRect(
            color = networkAccentPurple,
            topLeft = Offset(0f, size.height - h),
            size = Size(size.width, h),
        )
    }
}

@Composable
private fun DetailTabText(tab: DetailTab, selected: Boolean) {
    // The selected tab gets medium weight and the accent colour, and the others get normal weight
    // and onSurfaceVariant.
    Text(
        text = tab.label(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        color = if (selected) networkAccentPurple else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun DetailTabs(selectedTab: DetailTab, onTabSelected: (DetailTab) -> Unit) {
    // Emits one Tab per enum entry directly into the caller's layout, so the caller decides
    // whether they sit in a row. Each Tab receives its own selected flag, which drives both the
    // text style and the underline.
    DetailTab.entries.forEach { tab ->
        val selected = tab == selectedTab
        Tab(
            selected = selected,
            onClick = { onTabSelected(tab) },
            modifier = Modifier.drawBehind {
                // Underline marks the selected tab
                if (selected) {
                    // A stroke is centred on its path, so about half of the 2dp line lies below
                    // the tab's bottom edge.
                    drawLine(
                        networkAccentPurple,
                        Offset(0f, size.height),
                        Offset(size.width, size.height),
                        2.dp.toPx(),
                    )
                }
            },
            text = { DetailTabText(tab = tab, selected = selected) },
        )
    }
}

/**
 * The two buttons have equal weight and split the row width evenly. Copy-as-curl calls straight
 * through, while share only signals the caller to open the options sheet.
 */
@Composable
private fun BottomActionBar(onCopyAsCurl: () -> Unit, onShareClick: () -> Unit) {
    Column {
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ActionButton(
                label = stringResource(R.string.zenvinia_action_copy_as_curl),
                icon = Icons.Outlined.Terminal,
                bgColor = actionCurlBg,
                textColor = actionCurlText,
                contentDescription = stringResource(R.string.zenvinia_cd_copy_curl),
                onClick = onCopyAsCurl,
                modifier = Modifier.weight(1f),
            )
            ActionButton(
                label = stringResource(R.string.zenvinia_action_share),
                icon = Icons.Outlined.Share,
                bgColor = actionShareBg,
                textColor = actionShareText,
                contentDescription = stringResource(R.string.zenvinia_cd_share),
                onClick = onShareClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
