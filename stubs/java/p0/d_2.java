// Stand-in for p0.d_2, the R8-obfuscated androidx.sqlite SupportSQLiteProgram (an AAR that plain
// Maven cannot use): h binds a String, u a blob, n a double, q a long, C a null (1-based positions).
package p0;

import java.io.Closeable;

public interface d_2 extends Closeable {

    void h(int index, String value);

    void u(int index, byte[] value);

    void n(int index, double value);

    void q(int index, long value);

    void C(int index);
}
