package com.jaldario.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.ccizhaobjz_2;
import androidx.room.ldyhhegomq_2;
import androidx.room.pednzybqgd_2;

import com.jaldario.data.AppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.base.ktvtxjqbtt_2;

/**
 * Maps AppData to rows of the apps table. The delete and update statements match rows by
 * package_name.
 */
public final class AppDaoImpl implements AppDao {
    private final RoomDatabase database;
    private final ldyhhegomq_2<AppData> insertionAdapter;
    private final pednzybqgd_2<AppData> deletionAdapter;
    private final pednzybqgd_2<AppData> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public AppDaoImpl(RoomDatabase __db) {
        this.database = __db;

        this.insertionAdapter = new ldyhhegomq_2<AppData>(__db) {
            @Override
            public String qhoahqxrkc() {
                // OR REPLACE means an app whose row clashes on a unique column replaces that row.
                // Positions 1 to 3 follow the column list.
                return "INSERT OR REPLACE INTO `apps` (`package_name`,`reason`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void drkbbjxjkt(ktvtxjqbtt_2 statement, AppData app) {
                // Any null field is bound as SQL NULL instead of being skipped, so later positions
                // never shift.
                if (app.getPackageName() == null) {
                    statement.E1(1);
                } else {
                    statement.n0(1, app.getPackageName());
                }

                if (app.getReason() == null) {
                    statement.E1(2);
                } else {
                    statement.n0(2, app.getReason());
                }

                if (app.getName() == null) {
                    statement.E1(3);
                } else {
                    statement.n0(3, app.getName());
                }

            }
        };

        this.deletionAdapter = new pednzybqgd_2<AppData>(__db) {
            @Override
            public String qhoahqxrkc() {
                // With a null package name the parameter is NULL, and "package_name = NULL" is
                // never true in SQL, so nothing is deleted.
                return "DELETE FROM `apps` WHERE `package_name` = ?";
            }

            @Override
            public void drkbbjxjkt(ktvtxjqbtt_2 statement, AppData app) {
                if (app.getPackageName() == null) {
                    statement.E1(1);
                } else {
                    statement.n0(1, app.getPackageName());
                }

            }
        };

        this.updateAdapter = new pednzybqgd_2<AppData>(__db) {
            @Override
            public String qhoahqxrkc() {
                // The package name is bound twice, to SET and to WHERE, so an update cannot change
                // the key. A null package name matches no row.
                return "UPDATE OR REPLACE `apps` SET `package_name` = ?,`reason` = ?,`name` = ? WHERE `package_name` = ?";
            }

            @Override
            public void drkbbjxjkt(ktvtxjqbtt_2 statement, AppData app) {
                if (app.getPackageName() == null) {
                    statement.E1(1);
                } else {
                    statement.n0(1, app.getPackageName());
                }

                if (app.getReason() == null) {
                    statement.E1(2);
                } else {
                    statement.n0(2, app.getReason());
                }

                if (app.getName() == null) {
                    statement.E1(3);
                } else {
                    statement.n0(3, app.getName());
                }

                if (app.getPackageName() == null) {
                    statement.E1(4);
                } else {
                    statement.n0(4, app.getPackageName());
                }
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String qhoahqxrkc() {
                return "DELETE FROM apps";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void updateApp(final AppData app) {
        this.database.ibzphkbtmt();
        this.database.qhoahqxrkc();

        try {
            this.updateAdapter.tthmnequln(app);
            this.database.oltojwzksj();
        } finally {
            this.database.ktvtxjqbtt();
        }

    }

    @Override
    public List<AppData> getAllApps() {
        // Unlike the city queries, this runs synchronously and releases _statement in finally
        // right after the cursor.
        final ccizhaobjz_2 _statement = ccizhaobjz_2.extxjewlhp("SELECT * FROM apps", 0);
        this.database.ibzphkbtmt();
        Cursor _cursor = androidx.room.util.feyxvdiekx_2.extxjewlhp(this.database, _statement, false, null);

        List<AppData> _result;
        try {
            int _cursorIndexOfPackageName = androidx.room.util.qfzjddwuyn_2.qhoahqxrkc(_cursor, "package_name");
            int _cursorIndexOfReason = androidx.room.util.qfzjddwuyn_2.qhoahqxrkc(_cursor, "reason");
            int _cursorIndexOfName = androidx.room.util.qfzjddwuyn_2.qhoahqxrkc(_cursor, "name");
            // Presized to the row count. No rows gives an empty list.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                AppData _item = new AppData();
                // _tmp is reassigned in every branch before each setter, so one column's value
                // never leaks into the next.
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
            _cursor.close();
            _statement.ibzphkbtmt();
        }

        return _result;
    }

    @Override
    public void insertApp(final AppData app) {
        this.database.ibzphkbtmt();
        this.database.qhoahqxrkc();

        try {
            this.insertionAdapter.ktvtxjqbtt(app);
            this.database.oltojwzksj();
        } finally {
            this.database.ktvtxjqbtt();
        }

    }

    @Override
    public void insertAll(final AppData... apps) {
        this.database.ibzphkbtmt();
        this.database.qhoahqxrkc();

        try {
            // One try block covers every app, so a failure on any of them skips the success call
            // for the whole batch.
            this.insertionAdapter.lsvcqaryex(apps);
            this.database.oltojwzksj();
        } finally {
            this.database.ktvtxjqbtt();
        }

    }

    @Override
    public void deleteAll() {
        this.database.ibzphkbtmt();
        // Taken before the try block and returned in finally after the database step closes, even
        // if the delete throws.
        ktvtxjqbtt_2 _stmt = this.deleteAllStatement.feyxvdiekx();
        this.database.qhoahqxrkc();

        try {
            _stmt.oltojwzksj();
            this.database.oltojwzksj();
        } finally {
            this.database.ktvtxjqbtt();
            this.deleteAllStatement.kgyfkythat(_stmt);
        }

    }

    @Override
    public void deleteApp(final AppData app) {
        this.database.ibzphkbtmt();
        this.database.qhoahqxrkc();

        try {
            this.deletionAdapter.tthmnequln(app);
            this.database.oltojwzksj();
        } finally {
            this.database.ktvtxjqbtt();
        }

    }
}
