/*
 * Holds strings in a libGDX Array with an int version. The constructors and add drop null entries,
 * while merge appends the other bundle's entries, duplicates included, without changing the
 * version.
 */
package registry;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * An ordered list of non-null strings with a version number.
 * Bundles can be stored in the {@link BundleRegistry} under a unique key.
 */
public class StringBundle implements Iterable<String>{

    /**
     * Starts at 0 and changes only through setVersion or copy; merge, add and removeAll leave it
     * alone.
     */
    private int version;

    private final Array<String> values = new Array<>(5);

    public StringBundle(Array<String> values) {
        for (String value : values) {
            this.add(value);
        }
    }

    public void merge(StringBundle other){
        values.addAll(other.values);
    }

    public void add(String... values){
        for (String value : values) {
            if(value!=null)this.values.add(value);
        }
    }

    public StringBundle(String... values) {
        this.add(values);
    }

    public StringBundle copy(){
        // Starts from an empty bundle, then copies the entries and version into its own Array, so
        // later edits to either bundle do not affect the other.
        StringBundle result=new StringBundle();
        result.values.addAll(values);
        result.version=version;
        return result;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringBundle that = (StringBundle) o;

        // Equality needs the same version and the same strings in the same order.
        return version==that.version&&values.equals(that.values);
    }

    public void removeAll(StringBundle other){
        // The false argument makes entries match by equals rather than by identity.
        this.values.removeAll(other.values,false);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int hashCode() {
        // Equal bundles share both version and list, so they produce the same hash.
        return version * 31 * values.hashCode();
    }

    @Override
    public Iterator<String> iterator() {
        return values.iterator();
    }

    @Override
    public String toString (){
        return values.toString();
    }
}
