/*
 * A contract for an object that holds an int count and receives results as untyped objects.
 */
package app.timer;

public interface Tracker {
    int getCount();

    void setCount(int i);

    void onResult(Object obj);
}
