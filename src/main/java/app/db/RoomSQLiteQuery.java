/*
 * Holds a SQL string and its typed bind arguments so they can be replayed onto another binder, and
 * pools instances by capacity to reuse their arrays. acquire takes the smallest pooled query with
 * enough room or makes a new one. Callers bind with 1-based indexes, pass the query on, then call
 * release to return it to the pool.
 */
package app.db;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.sqlite.SqlBinder;
import app.sqlite.SqlQuery;

public class RoomSQLiteQuery implements  SqlQuery, SqlBinder {

  private static final int POOL_LIMIT = 15;
  private static final int DESIRED_POOL_SIZE = 10;

  // binding type codes stored in argTypes
  private static final int NULL = 1;
  private static final int LONG = 2;
  private static final int DOUBLE = 3;
  private static final int STRING = 4;
  private static final int BLOB = 5;

  /**
   * Keyed by capacity, so only one query per capacity is pooled; releasing another of the same
   * size replaces it.
   */
  static final TreeMap<Integer, RoomSQLiteQuery> POOL = new TreeMap<Integer, RoomSQLiteQuery>();
  private volatile String sql;
  final long[] longArgs;
  final String[] stringArgs;
  final double[] doubleArgs;
  final byte[][] blobArgs;
  private final int[] argTypes;
  final int capacity;
  int count;

  private RoomSQLiteQuery(int capacity) {
    this.capacity = capacity;
    // because the array is 1 indexed, we hold one extra value
    argTypes = new int[capacity + 1];
    longArgs = new long[capacity + 1];
    doubleArgs = new double[capacity + 1];
    stringArgs = new String[capacity + 1];
    blobArgs = new byte[capacity + 1][];
  }

  public static RoomSQLiteQuery acquire(String query, int argumentCount) {
    synchronized (POOL) {
      // ceilingEntry picks the smallest capacity of at least argumentCount: asking for 3 with
      // capacities 2 and 5 pooled takes the capacity-5 query.
      final Map.Entry<Integer, RoomSQLiteQuery> entry = POOL.ceilingEntry(argumentCount);
      if (entry != null) {
        POOL.remove(entry.getKey());
        final RoomSQLiteQuery sqliteQuery = entry.getValue();
        // init sets only the SQL and the count; the argument arrays are not cleared.
        sqliteQuery.init(query, argumentCount);
        return sqliteQuery;
      }
    }
    final RoomSQLiteQuery sqLiteQuery = new RoomSQLiteQuery(argumentCount);
    sqLiteQuery.init(query, argumentCount);
    return sqLiteQuery;
  }

  // called while holding the POOL lock
  private static void trimPool() {
    if (RoomSQLiteQuery.POOL.size() > POOL_LIMIT) {
      // Removal starts at the largest capacities: with 17 entries, 7 are dropped, which leaves the
      // 10 smallest.
      int toBeRemoved = RoomSQLiteQuery.POOL.size() - DESIRED_POOL_SIZE;
      final Iterator<Integer> iterator = RoomSQLiteQuery.POOL.descendingKeySet().iterator();
      while (toBeRemoved-- > 0) {
        iterator.next();
        iterator.remove();
      }
    }
  }

  @Override
  public void bindNull(int index) {
    argTypes[index] = NULL;
  }

  @Override
  public String getSql() {
    return sql;
  }

  @Override
  public void bindTo(SqlBinder binder) {

    // Only the first count indexes are replayed, so a larger pooled query still binds exactly the
    // arguments requested. A slot whose type code is 0 matches no case and binds nothing.
    for (int index = 1; index <= count; index++) {
      switch (argTypes[index]) {
        case NULL:
          binder.bindNull(index);
          break;
        case LONG:
          binder.bindLong(index, longArgs[index]);
          break;
        case DOUBLE:
          binder.bindDouble(index, doubleArgs[index]);
          break;
        case STRING:
          binder.bindString(index, stringArgs[index]);
          break;
        case BLOB:
          binder.bindBlob(index, blobArgs[index]);
          break;
      }
    }
  }

  @Override
  public void close() {

  }

  void init(String query, int argumentCount) {
    this.sql = query;
    this.count = argumentCount;
  }

  @Override
  public void bindString(int index, String value) {
    argTypes[index] = STRING;
    stringArgs[index] = value;
  }

  @Override
  public void bindDouble(int index, double value) {
    argTypes[index] = DOUBLE;
    doubleArgs[index] = value;
  }

  @Override
  public void bindLong(int index, long value) {
    argTypes[index] = LONG;
    longArgs[index] = value;
  }

  /**
   * Call this only when the query is no longer in use, since a later acquire can hand the same
   * instance out again.
   */
  public void release() {
    synchronized (POOL) {
      POOL.put(capacity, this);
      // Once the pool holds more than 15 queries, it is trimmed back to 10.
      trimPool();
    }
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    argTypes[index] = BLOB;
    blobArgs[index] = value;
  }
}
