/*
 * Room-style data access for the `apps` table, whose rows carry package_name, reason and name
 * strings mapped to AppData. Writes go through an insertion, deletion or update adapter or a
 * shared DELETE statement. Each write method wraps its work in a database transaction that commits
 * only when setTransactionSuccessful is reached before endTransaction in the finally block. Reads
 * build AppData objects from a pooled query and a cursor, and both are given back in a finally
 * block. Every call is blocking and first asserts that the database is not inside a suspending
 * transaction.
 */
package com.jaldario.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.jaldario.data.AppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AppDaoImpl implements AppDao {
    /**
     * Supplies the transactions and queries, and the statements that the adapters compile against
     * it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<AppData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AppData> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<AppData> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public AppDaoImpl(RoomDatabase __db) {
        this.database = __db;

        // Binds package_name, reason and name to positions 1 to 3 in column order, with a null
        // field bound as SQL NULL. A row that clashes on a unique or primary key column is
        // replaced rather than rejected.
        this.insertionAdapter = new EntityInsertionAdapter<AppData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `apps` (`package_name`,`reason`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppData app) {
                if (app.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, app.getPackageName());
                }

                if (app.getReason() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, app.getReason());
                }

                if (app.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, app.getName());
                }

            }
        };

        // Deletes by package_name alone. Since `package_name = NULL` is never true in SQL, an
        // AppData with a null package name deletes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AppData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apps` WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppData app) {
                if (app.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, app.getPackageName());
                }

            }
        };

        // The package name is bound both as the new value (1) and as the WHERE key (4). An update
        // therefore rewrites reason and name of the row with that package name but cannot move a
        // row to a new key, and a null package name matches no row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `apps` SET `package_name` = ?,`reason` = ?,`name` = ? WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppData app) {
                if (app.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, app.getPackageName());
                }

                if (app.getReason() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, app.getReason());
                }

                if (app.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, app.getName());
                }

                // Position 4 is the WHERE parameter, so it must carry the row's existing key, here
                // the same value as position 1.
                if (app.getPackageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, app.getPackageName());
                }
            }
        };

        // Compiled once and lent out through acquire and release, so repeated deleteAll calls
        // reuse one statement while it is free.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM apps";
            }
        };
    }

    /**
     * Empty because every column is a plain string, so no type converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void updateApp(final AppData app) {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the change back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(app);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<AppData> getAllApps() {
        // Takes zero bind arguments. The query object comes from a shared pool and goes back to it
        // through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM apps", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<AppData> _result;
        try {
            // Indexes are resolved by name once, before the loop. getColumnIndexOrThrow fails if
            // the table lacks a column instead of reading a wrong one.
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Sized to the row count, so an empty table yields an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                AppData _item = new AppData();
                // One temp string serves all three columns. Each column sets it afresh before its
                // setter runs, so a NULL column gives a null field rather than a value left over
                // from the previous column.
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPackageName);
                }

                _item.setPackageName(_tmp);
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfReason);
                }

                _item.setReason(_tmp);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfName);
                }

                _item.setName(_tmp);
                _result.add(_item);
            }
        } finally {
            // Runs even if mapping a row throws, so neither the cursor nor the pooled query is
            // leaked.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void insertApp(final AppData app) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(app);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insertApps(final AppData... apps) {
        // The whole batch shares one transaction: if any row's insert throws, none of the batch is
        // kept. An empty array commits nothing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(apps);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before beginTransaction and released after endTransaction, so the shared
        // statement returns to the pool even when the delete fails. The affected row count is
        // discarded.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }

    }

    @Override
    public void deleteApp(final AppData app) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.deletionAdapter.handle(app);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
