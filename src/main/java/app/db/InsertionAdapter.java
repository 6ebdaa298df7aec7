/*
 * insert acquires a shared statement, lets the subclass bind the entity, executes the insert, and
 * then releases the statement in finally, even when a step fails.
 */
package app.db;

import androidx.room.RoomDatabase;

import app.sqlite.SqlStatement;

public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {

  public InsertionAdapter(RoomDatabase database) {
    super(database);
  }

  protected abstract void bind(SqlStatement statement, T entity);

  public final void insert(T entity) {
    final SqlStatement stmt = acquire();
    try {
      bind(stmt, entity);
      stmt.executeInsert();
    } finally {
      release(stmt);
    }
  }
}
