/*
 * A game server whose Kryo is configured by KryoSetup, bound to port 54787, then started.
 */
package app.lan;

import java.io.IOException;

import net.GameServer;
import net.KryoSetup;

public class LanServer extends GameServer {
    public void startHosting() throws IOException {
        KryoSetup.configure(this);
        bind(54787);
        this.start();
    }
}
