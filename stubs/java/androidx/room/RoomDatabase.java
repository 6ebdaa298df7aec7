// Stand-in for androidx.room.RoomDatabase (androidx.room runtime, an AAR that plain Maven cannot
// use). Only the statement compiler the vendored room code in app.db needs; a concrete database
// supplies it.
package androidx.room;

import app.sqlite.SqlStatement;

public abstract class RoomDatabase {

    public abstract SqlStatement compileStatement(String sql);
}
