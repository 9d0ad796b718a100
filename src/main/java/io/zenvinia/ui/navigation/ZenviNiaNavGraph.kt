/*
 * Builds the navigation graph for a set of inspector screens: a dashboard at the root links to
 * four list screens (network, preferences, databases and files), and each list leads on to detail
 * screens. A single NavHostController is shared by every destination; all moves forward call
 * navigate with a route built by ZenviNiaRoutes, and every screen except the dashboard leaves by
 * popping the back stack. Values such as ids, names, paths and SQL travel only inside the routes,
 * and each destination declares the typed arguments it expects. The screens are not given these
 * values as parameters, only callbacks.
 */
package io.zenvinia.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import io.zenvinia.files.model.FileEntry
import io.zenvinia.ui.dashboard.DashboardScreen
import io.zenvinia.ui.database.DatabaseListScreen
import io.zenvinia.ui.database.query.QueryResultScreen
import io.zenvinia.ui.database.tables.DatabaseTablesScreen
import io.zenvinia.ui.files.FilesListScreen
import io.zenvinia.ui.files.detail.FileDetailScreen
import io.zenvinia.ui.network.NetworkListScreen
import io.zenvinia.ui.network.detail.NetworkDetailScreen
import io.zenvinia.ui.preferences.PreferencesListScreen
import io.zenvinia.ui.preferences.detail.PreferencesDetailScreen

/**
 * The caller's onClose is handed only to the dashboard. The controller defaults to one remembered
 * in this composition, but a caller can pass its own to drive or observe navigation from outside.
 */
@Composable
fun ZenviNiaNavGraph(
    onClose: () -> Unit,
    navController: NavHostController = rememberNavController(),
) {
    // Because the dashboard is the start destination, it is the root of the back stack, so popping
    // from any list screen lands back on it.
    NavHost(navController = navController, startDestination = ZenviNiaRoutes.DASHBOARD) {
        composable(ZenviNiaRoutes.DASHBOARD) {
            // Keying remember on navController keeps the same lambda instance across
            // recompositions, and builds a new one only if the controller changes, so the screen
            // does not receive a fresh callback on every pass.
            val onNetworkClick = remember(navController) {
                { navController.navigate(ZenviNiaRoutes.NETWORK_LIST) }
            }

            val onPreferencesClick = remember(navController) {
                { navController.navigate(ZenviNiaRoutes.PREFERENCES_LIST) }
            }

            val onDatabaseClick = remember(navController) {
                { navController.navigate(ZenviNiaRoutes.DATABASE_LIST) }
            }

            // Opens the files list with the same value that the files-list route declares as its
            // argument default.
            val onFilesClick = remember(navController) {
                { navController.navigate(ZenviNiaRoutes.filesList("")) }
            }
            DashboardScreen(
                onNetworkClick = onNetworkClick,
                onPreferencesClick = onPreferencesClick,
                onDatabaseClick = onDatabaseClick,
                onFilesClick = onFilesClick,
                onClose = onClose
            )
        }

        composable(ZenviNiaRoutes.NETWORK_LIST) {
            val onItemClick = remember(navController) {
                { id: Long -> navController.navigate(ZenviNiaRoutes.networkDetail(id)) }
            }

            // The explicit () -> Unit type makes the lambda discard the Boolean that popBackStack
            // returns, so it matches the screen's onBack parameter.
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            NetworkListScreen(onTransactionClick = onItemClick, onBack = onBack)
        }

        // The route carries the id from networkDetail(id), and declaring it as LongType makes the
        // navigation library parse that path segment back into a Long.
        composable(
            route = ZenviNiaRoutes.NETWORK_DETAIL,
            arguments = listOf(navArgument(ZenviNiaRoutes.NETWORK_DETAIL_ARG) {
                type = NavType.LongType
            })
        ) {
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            // No id is passed in directly; it is reachable only through the arguments of this back
            // stack entry.
            NetworkDetailScreen(onBack = onBack)
        }

        composable(ZenviNiaRoutes.PREFERENCES_LIST) {
            val onFileClick = remember(navController) {
                { fileName: String ->
                    navController.navigate(ZenviNiaRoutes.preferencesDetail(fileName))
                }
            }

            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            PreferencesListScreen(onFileClick = onFileClick, onBack = onBack)
        }

        // The file name picked in the preferences list arrives here as a single string argument.
        composable(
            route = ZenviNiaRoutes.PREFERENCES_DETAIL,
            arguments = listOf(navArgument(ZenviNiaRoutes.PREFERENCES_DETAIL_ARG) {
                type = NavType.StringType
            })
        ) {
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            PreferencesDetailScreen(onBack = onBack)
        }

        composable(ZenviNiaRoutes.DATABASE_LIST) {
            val onDatabaseClick = remember(navController) {
                { databaseName: String ->
                    navController.navigate(ZenviNiaRoutes.databaseTables(databaseName))
                }
            }

            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            DatabaseListScreen(onDatabaseClick = onDatabaseClick, onBack = onBack)
        }

        // The database name chosen in the list becomes this destination's only argument.
        composable(
            route = ZenviNiaRoutes.DATABASE_TABLES,
            arguments = listOf(navArgument(ZenviNiaRoutes.DATABASE_TABLES_ARG) {
                type = NavType.StringType
            })
        ) {
            // The table name is forwarded as the result screen's title, and the query text is
            // forwarded as its sql argument.
            val onQueryClick = remember(navController) {
                { databaseName: String, tableName: String, query: String ->
                    navController.navigate(
                        ZenviNiaRoutes.databaseQueryResult(
                            databaseName = databaseName,
                            title = tableName,
                            sql = query,
                        ),
                    )
                }
            }

            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            DatabaseTablesScreen(onQueryClick = onQueryClick, onBack = onBack)
        }

        // All three string arguments (database, title and sql) are declared without defaults, so
        // the route must supply each of them.
        composable(
            route = ZenviNiaRoutes.DATABASE_QUERY_RESULT,
            arguments = listOf(
                navArgument(ZenviNiaRoutes.DATABASE_QUERY_DB_ARG) { type = NavType.StringType },
                navArgument(ZenviNiaRoutes.DATABASE_QUERY_TITLE_ARG) { type = NavType.StringType },
                navArgument(ZenviNiaRoutes.DATABASE_QUERY_SQL_ARG) { type = NavType.StringType },
            ),
        ) {
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            QueryResultScreen(onBack = onBack)
        }

        composable(
            route = ZenviNiaRoutes.FILES_LIST,
            arguments = listOf(
                navArgument(ZenviNiaRoutes.FILES_LIST_ARG) {
                    type = NavType.StringType
                    // Giving a default makes this argument optional, so the destination still
                    // resolves when the route carries no path value.
                    defaultValue = ""
                },
            ),
        ) {
            // Directories open another file list, other entries open the detail screen
            val onEntryClick = remember(navController) {
                { entry: FileEntry ->
                    if (entry.isDirectory) {
                        // Each directory opened pushes another files-list entry, so pressing back
                        // steps up through the visited directories one at a time before returning
                        // to the dashboard.
                        navController.navigate(ZenviNiaRoutes.filesList(entry.path))
                    } else {
                        navController.navigate(ZenviNiaRoutes.fileDetail(entry.path))
                    }
                }
            }
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }
            FilesListScreen(onEntryClick = onEntryClick, onBack = onBack)
        }

        composable(
            route = ZenviNiaRoutes.FILE_DETAIL,
            arguments = listOf(
                navArgument(ZenviNiaRoutes.FILE_DETAIL_ARG) {
                    type = NavType.StringType
                    // The detail route gets the same optional-with-default treatment as the files
                    // list.
                    defaultValue = ""
                },
            ),
        ) {
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }
            FileDetailScreen(onBack = onBack)
        }
    }
}
