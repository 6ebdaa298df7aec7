/*
 * Adds execution to the binder: once arguments are bound through the inherited methods, N runs the
 * statement as an insert and j as an update or delete.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteStatement;
import p0.f_2;

class SqliteStatementWrapper extends SqliteProgramBinder implements f_2 {
    private final SQLiteStatement statement;

    SqliteStatementWrapper(final SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    @Override
    public long N() {
        return statement.executeInsert();
    }

    @Override
    public int j() {
        return statement.executeUpdateDelete();
    }
}
