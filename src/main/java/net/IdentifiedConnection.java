/*
 * A kryonet connection that also acts as an Authenticator for a player identity packet and keeps a
 * session counter. authenticate stores the identity only when the packet and all its required
 * fields are present, isAuthenticated reports whether an identity is held, and reset closes the
 * link and drops the identity. Sends, including results passed through onResult, go through the
 * overridden sendTCP, which closes the connection on failure instead of throwing.
 */
package net;

import app.network.auth.Authenticator;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.minlog.Log;
import com.melbeno.pocket.network.kryo.InvalidIdentityException;
import com.melbeno.pockettarneeb.packets.PlayerIdentityPacket;

public class IdentifiedConnection extends Connection implements Authenticator<PlayerIdentityPacket> {

    protected PlayerIdentityPacket identity;
    private int sessionId;

    @Override
    public int getCount() {
        return sessionId;
    }

    @Override
    public boolean isAuthenticated() {
        return this.identity != null;
    }

    @Override
    public void setCount(int i) {
        this.sessionId = i;
    }

    @Override
    public Class<PlayerIdentityPacket> getIdentityType() {
        return PlayerIdentityPacket.class;
    }

    @Override
    public void reset() {
        close();
        identity=null;
    }

    @Override
    public void onResult(Object object) {
        sendTCP(object);
    }

    @Override
    public PlayerIdentityPacket getIdentity() {
        return identity;
    }

    @Override
    public void authenticate(PlayerIdentityPacket identity) throws InvalidIdentityException {
        // A rejected packet throws before the assignment, so any identity stored earlier stays in
        // place.
        if(identity==null||identity.metadata==null||identity.token==null||identity.gameId==null) throw new InvalidIdentityException("Packet contains null values");
        this.identity=identity;
    }

    @Override
    public int sendTCP(Object object) {
        try {
            return super.sendTCP(object);
        }catch (IllegalArgumentException e){
            if(object==null){

            }
            else close();
        }catch (KryoException e){
            Log.error("KryoException",e);
            close();
        }
        catch (Exception e){
            Log.error("Exception",e);
            close();
        }
        // Every failure path returns 0 as the sent byte count.
        return 0;
    }
}
