/*
 * Supplies the concrete Room database behind ZenviNiaDatabase: it creates, drops and validates the
 * single network_transactions table, sets up invalidation tracking and clearing for it, and hands
 * out one lazily built NetworkTransactionDao_Impl. Room asks createOpenDelegate for the delegate
 * when it opens the file. createAllTables runs on a new file, onValidateSchema checks an existing
 * file against the expected columns, and onOpen starts the invalidation tracker. The table name
 * must be spelled the same in the CREATE and DROP statements, the validation read, the tracker and
 * clearAllTables, or these steps fall out of step.
 */
package io.zenvinia.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import io.zenvinia.db.dao.NetworkTransactionDao
import io.zenvinia.db.dao.NetworkTransactionDao_Impl
import kotlin.reflect.KClass
import kotlin.Lazy

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ArrayInDataClass", "RemoveRedundantSpreadOperator", "LocalVariableName", "PropertyName")
internal class ZenviNiaDatabase_Impl : ZenviNiaDatabase() {
  /**
   * Built on the first call to networkTransactionDao(). Kotlin's default lazy is synchronized, so
   * concurrent callers share one DAO per database instance.
   */
  private val _networkTransactionDao: Lazy<NetworkTransactionDao> = lazy {
    NetworkTransactionDao_Impl(this)
  }


  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the @Database version. The first string is also written into
    // room_master_table by createAllTables.
    val _openDelegate = object : RoomOpenDelegate(1,
        "3bb4b68a006937e79b514ccfd60d15b7", "6bd96e94bd7ff0b69ca2a9140d5a41e5") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The columns declared NOT NULL here must be exactly those flagged notNull in
        // onValidateSchema, and id is the AUTOINCREMENT primary key. Changing only one side makes
        // validation fail on the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `network_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `method` TEXT NOT NULL, `url` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, `scheme` TEXT NOT NULL, `requestDate` INTEGER NOT NULL, `responseDate` INTEGER, `durationMs` INTEGER, `requestContentLength` INTEGER, `responseContentLength` INTEGER, `requestHeaders` TEXT NOT NULL, `responseHeaders` TEXT NOT NULL, `requestBody` TEXT, `responseBody` TEXT, `responseCode` INTEGER, `error` TEXT, `statusType` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with this id, so running creation again overwrites
        // the stored hash rather than adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3bb4b68a006937e79b514ccfd60d15b7')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the app table is dropped. room_master_table is left in place, and its row is
        // overwritten when the tables are created again.
        connection.execSQL("DROP TABLE IF EXISTS `network_transactions`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that changes to network_transactions are reported to observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step and drops FTS sync triggers from the open connection.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Each Column gets a name, an SQL type, a notNull flag, a primary-key position and no
        // default. id has position 1 and every other column has 0.
        val _columnsNetworkTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNetworkTransactions["id"] = TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["method"] = TableInfo.Column("method", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["url"] = TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["host"] = TableInfo.Column("host", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["path"] = TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["scheme"] = TableInfo.Column("scheme", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["requestDate"] = TableInfo.Column("requestDate", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY)
        // The false flag here matches the missing NOT NULL on responseDate in the CREATE
        // statement. The same pairing holds for durationMs, both content lengths, both bodies,
        // responseCode and error.
        _columnsNetworkTransactions["responseDate"] = TableInfo.Column("responseDate", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["durationMs"] = TableInfo.Column("durationMs", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["requestContentLength"] =
            TableInfo.Column("requestContentLength", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["responseContentLength"] =
            TableInfo.Column("responseContentLength", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["requestHeaders"] = TableInfo.Column("requestHeaders", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["responseHeaders"] = TableInfo.Column("responseHeaders", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["requestBody"] = TableInfo.Column("requestBody", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["responseBody"] = TableInfo.Column("responseBody", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["responseCode"] = TableInfo.Column("responseCode", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["error"] = TableInfo.Column("error", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY)
        _columnsNetworkTransactions["statusType"] = TableInfo.Column("statusType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY)
        // The empty sets require the table to have no foreign keys and no indices. An index added
        // on disk without a matching entry here fails validation.
        val _foreignKeysNetworkTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNetworkTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNetworkTransactions: TableInfo = TableInfo("network_transactions",
            _columnsNetworkTransactions, _foreignKeysNetworkTransactions,
            _indicesNetworkTransactions)
        val _existingNetworkTransactions: TableInfo = read(connection, "network_transactions")
        // TableInfo equality compares columns, foreign keys and indices. Any difference returns
        // false, for example a column that is nullable on disk but expected NOT NULL. The message
        // carries both descriptions so the mismatch can be read from it.
        if (!_infoNetworkTransactions.equals(_existingNetworkTransactions)) {
          return RoomOpenDelegate.ValidationResult(false,
              "network_transactions(io.zenvinia.db.entity.NetworkTransactionEntity).\n Expected:\n" +
              "${_infoNetworkTransactions}\n Found:\n${_existingNetworkTransactions}")
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables or views, so only writes to network_transactions invalidate
    // observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "network_transactions")
  }

  public override fun clearAllTables() {
    // The false flag says there are no foreign keys to handle, in line with the empty set checked
    // during validation. Rows are deleted but the table itself stays.
    super.performClear(false, "network_transactions")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes that NetworkTransactionDao_Impl reports needing, keyed by the
    // DAO interface.
    _typeConvertersMap[NetworkTransactionDao::class] =
        NetworkTransactionDao_Impl.getRequiredConverters()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // The list is empty, so a version change has no automatic migration. It falls to the
    // destructive fallback in ZenviNiaDatabase.build, which discards every stored transaction.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same DAO on every call for this database instance.
   */
  public override fun networkTransactionDao(): NetworkTransactionDao = _networkTransactionDao.value
}
