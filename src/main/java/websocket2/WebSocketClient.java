/*
 * Keeps a single websocket to the server, built from the session's address, a port from remote
 * config and the auth token. update sends PING at least 10 seconds apart while connected; incoming
 * text other than PONG is parsed as JSON on the application thread and routed by its type field to
 * a registered handler. The connecting flag blocks new attempts while one is pending and is
 * cleared on open, error, close or a failed connect call. A TLS failure can switch the client to
 * plain ws for later attempts.
 */
package websocket2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import javax.net.ssl.SSLHandshakeException;

import app.config.RemoteConfig;
import app.core.GameBase;
import app.core.Updatable;
import app.network.handlers.BaseHandler;
import app.profile2.ProfileSessionManager;
import app.websocket.WebSocket;
import app.websocket.WebSocketListenerAdapter;
import app.websocket.WebSockets;
import logging.Log2;

public class WebSocketClient implements Updatable {
   private boolean secure;
   private boolean connecting;
   private long lastPing;
   private WebSocket socket;
   private final ObjectMap<String, BaseHandler> handlers = new ObjectMap();
   private final ProfileSessionManager context;

   public WebSocketClient(ProfileSessionManager context) {
      this.context = context;
      // Secure websockets are used on every platform except iOS.
      this.secure = !Gdx.app.getType().equals(Application.ApplicationType.iOS);
   }

   private void dispatchMessage(JsonValue data) {
      // Messages whose min_version is above the build variant are dropped; a missing min_version
      // counts as 0.
      if (GameBase.getVariant() >= data.getInt("min_version", 0)) {
         String type = data.getString("type");
         // Messages with no type or with no registered handler are ignored.
         if (type != null) {
            BaseHandler handler = this.handlers.get(type);
            if (handler != null) {
               handler.handle(data);
            }
         }
      }
   }

   @Override
   public void update() {
      if (this.isConnected()) {
         // lastPing starts at 0, so the first update after connecting pings at once.
         if (!(TimeUtils.timeSinceMillis(this.lastPing) < 10000L)) {
            this.lastPing = TimeUtils.millis();
            this.socket.send("PING");
         }
      }
   }

   public void addHandler(String type, BaseHandler handler) {
      this.handlers.put(type, handler);
   }

   /**
    * The socket reference is cleared even when close throws.
    */
   public void disconnect() {
      try {
         if (this.socket != null) {
            this.socket.close();
         }
      } catch (Throwable error) {
         Log2.exception(error);
      } finally {
         this.socket = null;
      }
   }

   public void connect() {
      // No new attempt is made while one is pending, while connected, or when there is no address.
      if (!this.connecting) {
         if (!this.isConnected()) {
            String url = this.context.getWsAddress();
            if (url != null && !url.isEmpty()) {
               this.disconnect();
               String wsMode = this.secure ? "wss" : "ws";
               url = String.format(
                  "%s://%s:%s/connect?token=%s",
                  wsMode,
                  url.replace("ws://", "").replace("wss://", ""),
                  RemoteConfig.getInt2("ws" + (this.secure ? "s" : "") + "_port", this.secure ? 443 : 800),
                  this.context.getAuthToken()
               );
               // Set before the listener and connect call so that every exit path below can clear
               // it.
               this.connecting = true;
               // The token is left out of the log
               Log2.infof("Connecting to websocket %s", url.substring(0, url.indexOf("?token=")));
               this.socket = WebSockets.create(url);
               this.socket.setBinaryMode(false);
               this.socket.setCompression(true);
               this.socket.setListener(new WebSocketListenerAdapter() {
                  @Override
                  public boolean onMessage(WebSocket socket, String str) {
                     // A null message is reported as not handled; PONG replies are consumed
                     // without dispatch.
                     if (str == null) {
                        return false;
                     } else if (str.equals("PONG")) {
                        return true;
                     } else {
                        // Dispatch runs on the application thread, and parse or handler errors are
                        // logged rather than thrown.
                        Gdx.app.postRunnable(new Runnable() {
                           @Override
                           public void run() {
                              try {
                                 WebSocketClient.this.dispatchMessage(new JsonReader().parse(str));
                              } catch (Throwable error) {
                                 Log2.exception(error);
                              }
                           }
                        });
                        return true;
                     }
                  }

                  @Override
                  public boolean onOpen(WebSocket socket) {
                     Log2.info("Connected to websocket!");
                     // Every successful open marks the session sync stale.
                     WebSocketClient.this.context.getSessionSync().markStale();
                     WebSocketClient.this.connecting = false;
                     return true;
                  }

                  @Override
                  public boolean onError(WebSocket socket, Throwable error) {
                     // Errors that arrive when no attempt is pending are reported as not handled.
                     if (!WebSocketClient.this.connecting) {
                        return false;
                     } else {
                        Log2.exception(error);
                        WebSocketClient.this.connecting = false;
                        // On certificate problems fall back to plain ws if the config allows it
                        if (((error.getMessage() != null && error.getMessage().contains("certification path not found"))
                              || error.getCause() instanceof SSLHandshakeException)
                           && RemoteConfig.getBoolean3("allow_ws_connection", true)) {
                           // Nothing sets secure back to true, so later attempts from this
                           // instance use plain ws.
                           WebSocketClient.this.secure = false;
                        }

                        return true;
                     }
                  }

                  @Override
                  public boolean onClose(WebSocket socket, int statusCode, String reason) {
                     Log2.infof("Connection to websocket closed [%s]", reason);
                     WebSocketClient.this.connecting = false;
                     return true;
                  }
               });

               try {
                  this.socket.connect();
               } catch (Throwable error) {
                  Log2.exception(error);
                  // Clearing the flag here lets a later connect call retry.
                  this.connecting = false;
               }
            }
         }
      }
   }

   public boolean isConnected() {
      // Requires a socket, no pending attempt, and an open socket.
      return this.socket != null && !this.connecting && this.socket.isOpen();
   }
}
