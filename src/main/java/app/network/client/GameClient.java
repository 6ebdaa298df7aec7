/*
 * Wraps a KryoNet client with a background connect and one retry, plus a hook that forwards
 * network events to an event bus. connectAsync does its work on a fresh thread and calls back on
 * that thread. The Tracker methods keep an owner id and send results over TCP.
 */
package app.network.client;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Listener;

import app.network.auth.ConnectionListener;
import app.timer.Tracker;

import event.bus.EventBus;

import logging.Log2;

import net.KryoSetup;

public class GameClient extends Client implements Tracker {

    private int ownerId;
    private boolean connecting;
    private boolean closing;

    public GameClient() {
        // Timeout and keep-alive are in milliseconds: 20 s without traffic drops the link, and a
        // keep-alive goes out every 5 s.
        setTimeout(20000);

        setKeepAliveTCP(5_000);
    }

    @Override
    public int getCount() {
        return ownerId;
    }

    @Override
    public void setCount(int ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void onResult(Object o) {
        sendTCP(o);
    }

    public void disconnectQuietly(){
        try {
            closing = true;
            stop();
        }
        catch (Exception e) {
            Log2.exception(e);
        }
    }

    public synchronized void connectAsync(String host, int port, final ConnectionCallback callback){
        // Calls while a connect is underway or already live return at once, and the callback is
        // not invoked.
        if(connecting || isConnected())
            return;

        connecting = true;

        Log2.infof("Connecting to %s:%s", host, port);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connecting = true;
                    KryoSetup.configure(GameClient.this);
                    // Closing first resets any previous connection before the update thread starts
                    // and a 7.5 s connect attempt is made.
                    close();
                    start();
                    connect(7500, host, port);
                    closing = false;
                    connecting = false;
                    callback.onConnected();
                } catch (Exception e) {
                    try {
                        // A failed first attempt gets one retry with a 5 s timeout to the last
                        // used host and port; only the retry's exception reaches onError.
                        reconnect(5_000);
                        closing = false;
                        connecting = false;
                        callback.onConnected();
                    }
                    catch (Exception e2){
                        connecting = false;
                        disconnectQuietly();
                        callback.onError(e2);
                    }
                }
            }
        }).start();
    }

    public void addMessageListener(EventBus eventBus){
        ConnectionListener listener = new ConnectionListener(eventBus);

        addListener(new Listener.ThreadedListener(listener));
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Exception e) {
        } finally {
            try {
                stop();
            } catch (Exception ignore) {}
        }
    }
}
