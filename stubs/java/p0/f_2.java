// Stand-in for p0.f_2, the R8-obfuscated androidx.sqlite SupportSQLiteStatement (an AAR that plain
// Maven cannot use): N() runs an insert and returns the new row id, j() runs an update or delete and
// returns the number of rows changed.
package p0;

public interface f_2 extends d_2 {

    long N();

    int j();
}
