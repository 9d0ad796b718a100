/*
 * Stores network request and response records in the network_transactions table of a RoomDatabase
 * and reads them back. Writes go through performSuspending inside a writable transaction. Insert
 * and update use two statement adapters built once in init. The three delete queries prepare, step
 * and close their own statements. Reads go through createFlow, which runs the query block again
 * whenever the table changes and emits a fresh result. Both directions share one Converters
 * instance: it turns the two header maps into text on the way in and back into maps on the way
 * out, so a map survives a round trip only if toHeaderMap undoes fromHeaderMap.
 */
package io.zenvinia.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.zenvinia.db.Converters
import io.zenvinia.db.entity.NetworkTransactionEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements NetworkTransactionDao over the given RoomDatabase. Four things must list the 18
 * columns in the same order: the column lists in the SQL, the two bind methods, and the
 * constructor calls in both readers.
 */
@Suppress("KotlinInvalidParamName", "DEPRECATION", "UNNECESSARY_NOT_NULL_ASSERTION", "UNCHECKED_CAST")
public class NetworkTransactionDao_Impl(
    __db: RoomDatabase,
) : NetworkTransactionDao {
    /**
     * Database handle used by every method, both to run the writes and to register
     * network_transactions for change tracking in the three flows.
     */
    private val __db: RoomDatabase

    /**
     * One Converters instance shared by both adapters and both row readers. It is created here,
     * which is why getRequiredConverters below returns an empty list.
     */
    private val __converters: Converters = Converters()

    /**
     * Built once in init and reused by every insert call; it owns the INSERT text and the binding
     * of all 18 values.
     */
    private val __insertAdapterOfNetworkTransactionEntity:
        EntityInsertAdapter<NetworkTransactionEntity>

    /**
     * Built once in init and reused by every update call; it binds the same 18 values as the
     * insert adapter, plus the id again for the WHERE clause.
     */
    private val __updateAdapterOfNetworkTransactionEntity:
        EntityDeleteOrUpdateAdapter<NetworkTransactionEntity>

    /**
     * The fields are assigned here because the constructor parameter has the same name __db as the
     * field. Both adapters are anonymous objects that reach __converters through
     * this@NetworkTransactionDao_Impl only when bind runs.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfNetworkTransactionEntity =
            object : EntityInsertAdapter<NetworkTransactionEntity>() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is 0 is
                // written without an explicit key, while any other id is stored as given. OR ABORT
                // makes a constraint conflict fail the statement with an error and leaves existing
                // rows unchanged.
                protected override fun createQuery(): String =
                    "INSERT OR ABORT INTO `network_transactions` (`id`,`method`,`url`,`host`,`path`,`scheme`,`requestDate`,`responseDate`,`durationMs`,`requestContentLength`,`responseContentLength`,`requestHeaders`,`responseHeaders`,`requestBody`,`responseBody`,`responseCode`,`error`,`statusType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Parameters are 1-based and follow the column list above: 1 is id, 2 to 6 are the
                // request texts, 7 is requestDate, 8 to 11 are nullable numbers, 12 and 13 are
                // headers, 14 to 17 are nullable texts and 18 is statusType. Adding a column means
                // changing the SQL, this method, the update adapter and both readers in the same
                // order.
                protected override fun bind(statement: SQLiteStatement, entity: NetworkTransactionEntity) {
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.method)
                    statement.bindText(3, entity.url)
                    statement.bindText(4, entity.host)
                    statement.bindText(5, entity.path)
                    statement.bindText(6, entity.scheme)
                    statement.bindLong(7, entity.requestDate)
                    // Each nullable value is copied into a local so the null check and the bind
                    // see the same read. A null is bound as SQL NULL rather than 0, and the
                    // readers turn it back into null; the same pattern covers parameters 8 to 11
                    // and 14 to 17.
                    val _tmpResponseDate: Long? = entity.responseDate
                    if (_tmpResponseDate == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, _tmpResponseDate)
                    }
                    val _tmpDurationMs: Long? = entity.durationMs
                    if (_tmpDurationMs == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpDurationMs)
                    }
                    val _tmpRequestContentLength: Long? = entity.requestContentLength
                    if (_tmpRequestContentLength == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpRequestContentLength)
                    }
                    val _tmpResponseContentLength: Long? = entity.responseContentLength
                    if (_tmpResponseContentLength == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpResponseContentLength)
                    }
                    // Both header maps are non-null types and are stored as the text returned by
                    // fromHeaderMap; the readers reverse this with toHeaderMap.
                    val _tmp: String = this@NetworkTransactionDao_Impl.__converters.fromHeaderMap(entity.requestHeaders)
                    statement.bindText(12, _tmp)
                    val _tmp_1: String = this@NetworkTransactionDao_Impl.__converters.fromHeaderMap(entity.responseHeaders)
                    statement.bindText(13, _tmp_1)
                    val _tmpRequestBody: String? = entity.requestBody
                    if (_tmpRequestBody == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpRequestBody)
                    }
                    val _tmpResponseBody: String? = entity.responseBody
                    if (_tmpResponseBody == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpResponseBody)
                    }
                    // responseCode is an Int widened to a long for binding, and the readers narrow
                    // it back with toInt, so any Int value round-trips unchanged; for example, 404
                    // is stored as 404L and read back as 404.
                    val _tmpResponseCode: Int? = entity.responseCode
                    if (_tmpResponseCode == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindLong(16, _tmpResponseCode.toLong())
                    }
                    val _tmpError: String? = entity.error
                    if (_tmpError == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpError)
                    }
                    // statusType is bound as plain text with no conversion and is never NULL.
                    statement.bindText(18, entity.statusType)
                }
            }
        this.__updateAdapterOfNetworkTransactionEntity =
            object : EntityDeleteOrUpdateAdapter<NetworkTransactionEntity>() {
                // The SET list rewrites every column, including id. The row is found through the
                // id bound at parameter 19, so if no row has that id nothing changes and no error
                // is raised.
                protected override fun createQuery(): String =
                    "UPDATE OR ABORT `network_transactions` SET `id` = ?,`method` = ?,`url` = ?,`host` = ?,`path` = ?,`scheme` = ?,`requestDate` = ?,`responseDate` = ?,`durationMs` = ?,`requestContentLength` = ?,`responseContentLength` = ?,`requestHeaders` = ?,`responseHeaders` = ?,`requestBody` = ?,`responseBody` = ?,`responseCode` = ?,`error` = ?,`statusType` = ? WHERE `id` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: NetworkTransactionEntity) {
                    // Parameters 1 to 18 are bound as in the insert adapter. There is no nullif
                    // here, though, so an entity with id 0 targets a row whose id is 0.
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.method)
                    statement.bindText(3, entity.url)
                    statement.bindText(4, entity.host)
                    statement.bindText(5, entity.path)
                    statement.bindText(6, entity.scheme)
                    statement.bindLong(7, entity.requestDate)
                    val _tmpResponseDate: Long? = entity.responseDate
                    if (_tmpResponseDate == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, _tmpResponseDate)
                    }
                    val _tmpDurationMs: Long? = entity.durationMs
                    if (_tmpDurationMs == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpDurationMs)
                    }
                    val _tmpRequestContentLength: Long? = entity.requestContentLength
                    if (_tmpRequestContentLength == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpRequestContentLength)
                    }
                    val _tmpResponseContentLength: Long? = entity.responseContentLength
                    if (_tmpResponseContentLength == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpResponseContentLength)
                    }
                    val _tmp: String = this@NetworkTransactionDao_Impl.__converters.fromHeaderMap(entity.requestHeaders)
                    statement.bindText(12, _tmp)
                    val _tmp_1: String = this@NetworkTransactionDao_Impl.__converters.fromHeaderMap(entity.responseHeaders)
                    statement.bindText(13, _tmp_1)
                    val _tmpRequestBody: String? = entity.requestBody
                    if (_tmpRequestBody == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpRequestBody)
                    }
                    val _tmpResponseBody: String? = entity.responseBody
                    if (_tmpResponseBody == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpResponseBody)
                    }
                    val _tmpResponseCode: Int? = entity.responseCode
                    if (_tmpResponseCode == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindLong(16, _tmpResponseCode.toLong())
                    }
                    val _tmpError: String? = entity.error
                    if (_tmpError == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpError)
                    }
                    statement.bindText(18, entity.statusType)
                    // Parameter 19 repeats the id for WHERE `id` = ?; because it equals parameter
                    // 1, an update never changes a row's key.
                    statement.bindLong(19, entity.id)
                }
            }
    }

    /**
     * Runs in a writable transaction (read-only false, in transaction true). insertAndReturnId
     * returns the row id SQLite reports for the new row. If OR ABORT fails the statement, the
     * exception reaches the caller and no row is added.
     */
    override suspend fun insert(transaction: NetworkTransactionEntity): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long =
            __insertAdapterOfNetworkTransactionEntity.insertAndReturnId(
                _connection,
                transaction,
            )
        _result
    }

    /**
     * Uses the same transaction settings as insert. The count of changed rows that handle produces
     * is not returned, so a caller cannot tell whether any row matched.
     */
    override suspend fun update(transaction: NetworkTransactionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfNetworkTransactionEntity.handle(_connection, transaction)
    }

    /**
     * Returns the newest requests first by requestDate; rows with equal requestDate come back in
     * an order SQLite does not fix. createFlow tracks network_transactions, so each write to that
     * table, including those made through this DAO, makes the block run again and emit a new
     * complete list.
     */
    public override fun getAll(): Flow<List<NetworkTransactionEntity>> {
        val _sql: String = "SELECT * FROM network_transactions ORDER BY requestDate DESC"
        return createFlow(__db, false, arrayOf("network_transactions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The statement is closed in finally, so an exception from a missing column or from a
            // converter does not leave it open.
            try {
                // Column positions are looked up by name once per run, before stepping, because
                // SELECT * gives no fixed order. getColumnIndexOrThrow throws if any of these 18
                // columns is missing.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfScheme: Int = getColumnIndexOrThrow(_stmt, "scheme")
                val _columnIndexOfRequestDate: Int = getColumnIndexOrThrow(_stmt, "requestDate")
                val _columnIndexOfResponseDate: Int = getColumnIndexOrThrow(_stmt, "responseDate")
                val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
                val _columnIndexOfRequestContentLength: Int =
                    getColumnIndexOrThrow(_stmt, "requestContentLength")
                val _columnIndexOfResponseContentLength: Int =
                    getColumnIndexOrThrow(_stmt, "responseContentLength")
                val _columnIndexOfRequestHeaders: Int = getColumnIndexOrThrow(_stmt, "requestHeaders")
                val _columnIndexOfResponseHeaders: Int = getColumnIndexOrThrow(_stmt, "responseHeaders")
                val _columnIndexOfRequestBody: Int = getColumnIndexOrThrow(_stmt, "requestBody")
                val _columnIndexOfResponseBody: Int = getColumnIndexOrThrow(_stmt, "responseBody")
                val _columnIndexOfResponseCode: Int = getColumnIndexOrThrow(_stmt, "responseCode")
                val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
                val _columnIndexOfStatusType: Int = getColumnIndexOrThrow(_stmt, "statusType")
                // An empty table yields an empty list, not null.
                val _result: MutableList<NetworkTransactionEntity> = mutableListOf()
                // Each step moves to the next row; it returns false once the rows are used up,
                // which ends the loop.
                while (_stmt.step()) {
                    val _item: NetworkTransactionEntity
                    val _tmpId: Long
                    // Non-null columns are read without an isNull check; the non-null entity
                    // fields depend on the two adapters never binding NULL to these columns.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMethod: String
                    _tmpMethod = _stmt.getText(_columnIndexOfMethod)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpHost: String
                    _tmpHost = _stmt.getText(_columnIndexOfHost)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpScheme: String
                    _tmpScheme = _stmt.getText(_columnIndexOfScheme)
                    val _tmpRequestDate: Long
                    _tmpRequestDate = _stmt.getLong(_columnIndexOfRequestDate)
                    // For nullable columns, NULL is tested first: SQLite's getLong on a NULL gives
                    // 0, which would make a missing response date look like the value 0.
                    val _tmpResponseDate: Long?
                    if (_stmt.isNull(_columnIndexOfResponseDate)) {
                        _tmpResponseDate = null
                    } else {
                        _tmpResponseDate = _stmt.getLong(_columnIndexOfResponseDate)
                    }
                    val _tmpDurationMs: Long?
                    if (_stmt.isNull(_columnIndexOfDurationMs)) {
                        _tmpDurationMs = null
                    } else {
                        _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
                    }
                    val _tmpRequestContentLength: Long?
                    if (_stmt.isNull(_columnIndexOfRequestContentLength)) {
                        _tmpRequestContentLength = null
                    } else {
                        _tmpRequestContentLength = _stmt.getLong(_columnIndexOfRequestContentLength)
                    }
                    val _tmpResponseContentLength: Long?
                    if (_stmt.isNull(_columnIndexOfResponseContentLength)) {
                        _tmpResponseContentLength = null
                    } else {
                        _tmpResponseContentLength = _stmt.getLong(_columnIndexOfResponseContentLength)
                    }
                    // Header text is parsed back into a map through the shared converter, undoing
                    // the fromHeaderMap call made in the adapters.
                    val _tmpRequestHeaders: Map<String, String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfRequestHeaders)
                    _tmpRequestHeaders = __converters.toHeaderMap(_tmp)
                    val _tmpResponseHeaders: Map<String, String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfResponseHeaders)
                    _tmpResponseHeaders = __converters.toHeaderMap(_tmp_1)
                    val _tmpRequestBody: String?
                    if (_stmt.isNull(_columnIndexOfRequestBody)) {
                        _tmpRequestBody = null
                    } else {
                        _tmpRequestBody = _stmt.getText(_columnIndexOfRequestBody)
                    }
                    val _tmpResponseBody: String?
                    if (_stmt.isNull(_columnIndexOfResponseBody)) {
                        _tmpResponseBody = null
                    } else {
                        _tmpResponseBody = _stmt.getText(_columnIndexOfResponseBody)
                    }
                    val _tmpResponseCode: Int?
                    if (_stmt.isNull(_columnIndexOfResponseCode)) {
                        _tmpResponseCode = null
                    } else {
                        // The code is read as a long and narrowed with toInt to match the Int?
                        // field.
                        _tmpResponseCode = _stmt.getLong(_columnIndexOfResponseCode).toInt()
                    }
                    val _tmpError: String?
                    if (_stmt.isNull(_columnIndexOfError)) {
                        _tmpError = null
                    } else {
                        _tmpError = _stmt.getText(_columnIndexOfError)
                    }
                    val _tmpStatusType: String
                    _tmpStatusType = _stmt.getText(_columnIndexOfStatusType)
                    // The arguments are positional and must follow the entity constructor's
                    // parameter order, which here matches the INSERT column list.
                    _item =
                        NetworkTransactionEntity(_tmpId,_tmpMethod,_tmpUrl,_tmpHost,_tmpPath,_tmpScheme,_tmpRequestDate,_tmpResponseDate,_tmpDurationMs,_tmpRequestContentLength,_tmpResponseContentLength,_tmpRequestHeaders,_tmpResponseHeaders,_tmpRequestBody,_tmpResponseBody,_tmpResponseCode,_tmpError,_tmpStatusType)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the row with this id, or null when there is none. Because the flow tracks the whole
     * table, it also runs again after writes to other rows, and it emits null once the row is
     * deleted.
     */
    public override fun getById(id: Long): Flow<NetworkTransactionEntity?> {
        val _sql: String = "SELECT * FROM network_transactions WHERE id = ?"
        return createFlow(__db, false, arrayOf("network_transactions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id is bound to the only placeholder before the first step.
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfScheme: Int = getColumnIndexOrThrow(_stmt, "scheme")
                val _columnIndexOfRequestDate: Int = getColumnIndexOrThrow(_stmt, "requestDate")
                val _columnIndexOfResponseDate: Int = getColumnIndexOrThrow(_stmt, "responseDate")
                val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
                val _columnIndexOfRequestContentLength: Int =
                    getColumnIndexOrThrow(_stmt, "requestContentLength")
                val _columnIndexOfResponseContentLength: Int =
                    getColumnIndexOrThrow(_stmt, "responseContentLength")
                val _columnIndexOfRequestHeaders: Int = getColumnIndexOrThrow(_stmt, "requestHeaders")
                val _columnIndexOfResponseHeaders: Int = getColumnIndexOrThrow(_stmt, "responseHeaders")
                val _columnIndexOfRequestBody: Int = getColumnIndexOrThrow(_stmt, "requestBody")
                val _columnIndexOfResponseBody: Int = getColumnIndexOrThrow(_stmt, "responseBody")
                val _columnIndexOfResponseCode: Int = getColumnIndexOrThrow(_stmt, "responseCode")
                val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
                val _columnIndexOfStatusType: Int = getColumnIndexOrThrow(_stmt, "statusType")
                val _result: NetworkTransactionEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMethod: String
                    _tmpMethod = _stmt.getText(_columnIndexOfMethod)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpHost: String
                    _tmpHost = _stmt.getText(_columnIndexOfHost)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpScheme: String
                    _tmpScheme = _stmt.getText(_columnIndexOfScheme)
                    val _tmpRequestDate: Long
                    _tmpRequestDate = _stmt.getLong(_columnIndexOfRequestDate)
                    val _tmpResponseDate: Long?
                    if (_stmt.isNull(_columnIndexOfResponseDate)) {
                        _tmpResponseDate = null
                    } else {
                        _tmpResponseDate = _stmt.getLong(_columnIndexOfResponseDate)
                    }
                    val _tmpDurationMs: Long?
                    if (_stmt.isNull(_columnIndexOfDurationMs)) {
                        _tmpDurationMs = null
                    } else {
                        _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
                    }
                    val _tmpRequestContentLength: Long?
                    if (_stmt.isNull(_columnIndexOfRequestContentLength)) {
                        _tmpRequestContentLength = null
                    } else {
                        _tmpRequestContentLength = _stmt.getLong(_columnIndexOfRequestContentLength)
                    }
                    val _tmpResponseContentLength: Long?
                    if (_stmt.isNull(_columnIndexOfResponseContentLength)) {
                        _tmpResponseContentLength = null
                    } else {
                        _tmpResponseContentLength = _stmt.getLong(_columnIndexOfResponseContentLength)
                    }
                    val _tmpRequestHeaders: Map<String, String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfRequestHeaders)
                    _tmpRequestHeaders = __converters.toHeaderMap(_tmp)
                    val _tmpResponseHeaders: Map<String, String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfResponseHeaders)
                    _tmpResponseHeaders = __converters.toHeaderMap(_tmp_1)
                    val _tmpRequestBody: String?
                    if (_stmt.isNull(_columnIndexOfRequestBody)) {
                        _tmpRequestBody = null
                    } else {
                        _tmpRequestBody = _stmt.getText(_columnIndexOfRequestBody)
                    }
                    val _tmpResponseBody: String?
                    if (_stmt.isNull(_columnIndexOfResponseBody)) {
                        _tmpResponseBody = null
                    } else {
                        _tmpResponseBody = _stmt.getText(_columnIndexOfResponseBody)
                    }
                    val _tmpResponseCode: Int?
                    if (_stmt.isNull(_columnIndexOfResponseCode)) {
                        _tmpResponseCode = null
                    } else {
                        _tmpResponseCode = _stmt.getLong(_columnIndexOfResponseCode).toInt()
                    }
                    val _tmpError: String?
                    if (_stmt.isNull(_columnIndexOfError)) {
                        _tmpError = null
                    } else {
                        _tmpError = _stmt.getText(_columnIndexOfError)
                    }
                    val _tmpStatusType: String
                    _tmpStatusType = _stmt.getText(_columnIndexOfStatusType)
                    _result =
                        NetworkTransactionEntity(_tmpId,_tmpMethod,_tmpUrl,_tmpHost,_tmpPath,_tmpScheme,_tmpRequestDate,_tmpResponseDate,_tmpDurationMs,_tmpRequestContentLength,_tmpResponseContentLength,_tmpRequestHeaders,_tmpResponseHeaders,_tmpRequestBody,_tmpResponseBody,_tmpResponseCode,_tmpError,_tmpStatusType)
                } else {
                    // When no row matches, the result is null rather than an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts every row and emits again whenever the table changes; for example, after
     * trimToMostRecent(3) on a table of 5 rows, the next emission is 3.
     */
    public override fun countAll(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM network_transactions"
        return createFlow(__db, false, arrayOf("network_transactions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // COUNT(*) is in result column 0; it is 0 for an empty table and is narrowed
                    // to Int.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // Fallback used only if the statement returns no row.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row in one writable transaction; observers of the three flows then receive an
     * empty list, null and 0.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM network_transactions"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // One step runs the DELETE to completion; there are no result rows to read.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Deletes only rows whose requestDate is strictly earlier than timestamp, in the same unit as
     * requestDate. With timestamp 1000, a row dated 999 is removed and a row dated 1000 is kept.
     */
    public override suspend fun deleteOlderThan(timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM network_transactions WHERE requestDate < ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // timestamp is bound to the only placeholder in the WHERE clause.
            _stmt.bindLong(_argIndex, timestamp)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Keeps the keep rows with the latest requestDate and deletes the rest in one statement. With
     * 5 rows and keep 3, the subquery picks the 3 newest ids and the 2 oldest rows are removed. A
     * keep of 0 empties the table, and a negative keep makes SQLite apply no limit, so nothing is
     * deleted. Rows tied on requestDate at the cut may be kept or removed in any order.
     */
    public override suspend fun trimToMostRecent(keep: Int): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM network_transactions WHERE id NOT IN (SELECT id FROM network_transactions ORDER BY requestDate DESC LIMIT ?)"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // keep is widened to a long because bindLong takes a long. If keep is at least the row
            // count, the subquery returns every id and nothing is deleted.
            _stmt.bindLong(_argIndex, keep.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * getRequiredConverters returns an empty list because this class creates its own Converters in
     * the field above, so no converter instance has to come from the database.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
