/*
 * Defines navigation route patterns and builders that fill them in. Each pattern's {placeholder}
 * names its argument key. The matching builder inserts the value and URI-encodes every string, so
 * slashes or spaces in names, titles, SQL or paths stay inside one segment or query value.
 */
package io.zenvinia.ui.navigation

import android.net.Uri

object ZenviNiaRoutes {
    const val DASHBOARD = "dashboard"

    const val NETWORK_LIST = "network/list"
    const val NETWORK_DETAIL_ARG = "transactionId"
    const val NETWORK_DETAIL = "network/detail/{$NETWORK_DETAIL_ARG}"

    const val PREFERENCES_LIST = "preferences/list"
    const val PREFERENCES_DETAIL_ARG = "preferencesFileName"
    const val PREFERENCES_DETAIL = "preferences/detail/{$PREFERENCES_DETAIL_ARG}"

    const val DATABASE_LIST = "database/list"
    const val DATABASE_TABLES_ARG = "databaseName"
    const val DATABASE_TABLES = "database/{$DATABASE_TABLES_ARG}/tables"
    const val DATABASE_QUERY_DB_ARG = "queryDatabaseName"
    const val DATABASE_QUERY_TITLE_ARG = "queryTitle"
    const val DATABASE_QUERY_SQL_ARG = "querySql"
    /**
     * Title and SQL are separate path segments, so a raw slash in either would split the route.
     */
    const val DATABASE_QUERY_RESULT =
        "database/{$DATABASE_QUERY_DB_ARG}/query/{$DATABASE_QUERY_TITLE_ARG}/{$DATABASE_QUERY_SQL_ARG}"

    // File browser routes pass the path as a query parameter.
    const val FILES_LIST_ARG = "filesPath"
    const val FILES_LIST = "files/list?path={$FILES_LIST_ARG}"
    const val FILE_DETAIL_ARG = "fileDetailPath"
    const val FILE_DETAIL = "files/detail?path={$FILE_DETAIL_ARG}"

    /**
     * A Long id needs no encoding, so 42 gives network/detail/42.
     */
    fun networkDetail(transactionId: Long): String = "network/detail/$transactionId"

    fun preferencesDetail(fileName: String): String =
        "preferences/detail/${Uri.encode(fileName)}"

    fun databaseTables(databaseName: String): String =
        "database/${Uri.encode(databaseName)}/tables"

    /**
     * For example, SQL SELECT * FROM t becomes SELECT%20*%20FROM%20t and stays one segment.
     */
    fun databaseQueryResult(databaseName: String, title: String, sql: String): String =
        "database/${Uri.encode(databaseName)}/query/${Uri.encode(title)}/${Uri.encode(sql)}"

    /**
     * For example, /data/files gives files/list?path=%2Fdata%2Ffiles.
     */
    fun filesList(path: String): String = "files/list?path=${Uri.encode(path)}"

    fun fileDetail(path: String): String = "files/detail?path=${Uri.encode(path)}"
}
