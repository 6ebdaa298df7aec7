/*
 * Adapts an Android SQLiteProgram to d_2: each of the five bind methods passes its position and
 * value straight to the matching SQLiteProgram bind call, and close releases the wrapped program.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteProgram;
import p0.d_2;

class SqliteProgramBinder implements d_2 {
    private final SQLiteProgram program;

    SqliteProgramBinder(final SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Positions use SQLiteProgram's numbering, which starts at 1; a null string goes through C,
     * because bindString rejects null.
     */
    @Override
    public void h(final int pos, final String val) {
        program.bindString(pos, val);
    }

    @Override
    public void u(final int pos, final byte[] val) {
        program.bindBlob(pos, val);
    }

    @Override
    public void n(final int pos, final double val) {
        program.bindDouble(pos, val);
    }

    @Override
    public void q(final int pos, final long val) {
        program.bindLong(pos, val);
    }

    @Override
    public void C(final int pos) {
        program.bindNull(pos);
    }

    @Override
    public void close() {
        program.close();
    }
}
