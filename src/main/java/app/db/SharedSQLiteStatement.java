package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.sqlite.SqlStatement;

/**
 * One compiled statement shared by its callers: acquire hands out the cached statement while nobody
 * holds it, or compiles a fresh one, and release gives the cached one back.
 */
public abstract class SharedSQLiteStatement {
  private final AtomicBoolean lock = new AtomicBoolean(false);
  private final RoomDatabase database;
  private volatile SqlStatement stmt;

  public SharedSQLiteStatement(RoomDatabase database) {
    this.database = database;
  }

  /**
   * The SQL of the statement, e.g. an INSERT with one ? per bound value.
   */
  protected abstract String createQuery();

  private SqlStatement createNewStatement() {
    return database.compileStatement(createQuery());
  }

  public SqlStatement acquire() {
    if (lock.compareAndSet(false, true)) {
      if (stmt == null) {
        stmt = createNewStatement();
      }
      return stmt;
    }
    return createNewStatement();
  }

  public void release(SqlStatement statement) {
    if (statement == stmt) {
      lock.set(false);
    }
  }
}
