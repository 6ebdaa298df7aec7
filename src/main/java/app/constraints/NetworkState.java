/*
 * Immutable snapshot of the network flags, compared field by field so that equal snapshots are
 * recognized.
 */
package app.constraints;

/**
 * The device's active network: whether there is one, whether it is metered, and whether it is not
 * roaming.
 */
public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkState(boolean connected, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        return connected == other.connected && metered == other.metered && notRoaming == other.notRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag takes its own bit, giving a distinct code from 0 to 7 for the eight
        // combinations; for example connected, unmetered and not roaming is 1 | 4 = 5.
        return (connected ? 1 : 0) | (metered ? 2 : 0) | (notRoaming ? 4 : 0);
    }

    @Override
    public String toString() {
        return String.format("[ Connected=%b Metered=%b NotRoaming=%b ]", connected, metered, notRoaming);
    }
}
