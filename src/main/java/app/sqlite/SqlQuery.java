package app.sqlite;

/**
 * A query's SQL text together with its arguments, which it copies onto a binder.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlBinder binder);
}
