/*
 * Hosts a LAN game on this device. onStart restores a saved GameRoom or makes a new one, starts
 * LanServer on 54787, and starts DiscoveryResponder on 54788 to advertise the room. It then
 * connects a LanConnectionListener to the room through a BatchingRequestQueue. Each update drains
 * that queue before advancing the room. The session is saved as Base64 JSON under "lan_game" in
 * the store from getAudio() when state is saved or the game is disposed, and the save is removed
 * once the game ends or cannot be saved.
 */
package app.lan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.melbeno.pockettarneeb.packets.DiscoveryResponsePacket;

import app.core.GameBase;
import app.events.Event;
import app.events.EventListener;
import app.game.PlayerStatus;
import game3.GameRoom;
import game3.RoundState;
import loading.LoadingScreen;
import logging.Log2;
import net.ixleza.BatchingRequestQueue;
import app.room.ServerInfo;
import online.MultiplayerGame;

public class LanGame extends MultiplayerGame {
    private boolean freshGame;
    private DiscoveryResponder discoveryResponder;
    private LanServer lanServer;
    private GameRoom gameSession;
    private final boolean resume;
    private BatchingRequestQueue packetBuffer;

    public LanGame(final GameBase game, final ServerInfo info, final PlayerStatus status, final String lang, final String name, final boolean resume) {
        super(game, info, status, lang, name, false, null, false);
        this.resume = resume;
    }

    private EventListener createGameOverListener() {
        return new EventListener() {
            @Override
            public void onEvent(final Event event) {
                // The save is removed so a finished game is never restored.
                LanGame.this.clearSavedGame();
                LanGame.this.game.getAnalytics().logEvent("lan_game_complete", null);
            }
        };
    }

    private void scheduleFlushLoop() {
        // This runs once, one second after scheduling. It pumps the queue on the render thread and
        // schedules itself again only while a LoadingScreen is showing. The first time another
        // screen is up, the loop stops for good.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (LanGame.this.game.getScreen() instanceof LoadingScreen) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            LanGame.this.packetBuffer.update();
                            LanGame.this.scheduleFlushLoop();
                        }
                    });
                }
            }
        }, 1.0f);
    }

    @Override
    protected void onSaveState() {
        this.saveGame();
    }

    public GameRoom restoreSavedGame() {
        // freshGame stays true unless a saved session is actually restored, and it is later
        // advertised as newGame.
        this.freshGame = true;
        String data = this.game.getAudio().getString("lan_game", null);
        if (data == null) {
            return new GameRoom(this.app);
        }
        // When resume is true, any save is discarded and a new room is returned.
        if (this.resume) {
            this.clearSavedGame();
            return new GameRoom(this.app);
        }
        try {
            final GameRoom session = new Json().fromJson(GameRoom.class, Base64Coder.decodeString(data));
            session.initialize();
            final PlayerStatus status = session.getConfig();
            // The restored config's score and bet are copied into the app, and onStart advertises
            // them.
            this.app.setScore(status.getScore());
            this.app.setBet(status.getBet());
            for (final RoundState status2 : session.getSeats()) {
                // Each isModeOne seat is held for 60 if its start level is 0, and is given a bot
                // otherwise.
                if (status2.isModeOne()) {
                    if (status2.getStartLevel() == 0) {
                        session.holdSeat(status2.getStartLevel(), 60);
                    }
                    else {
                        session.seatBot(status2.getStartLevel());
                    }
                }
            }
            this.freshGame = false;
            return session;
        } catch (Exception error) {
            Log2.exception(error);
            this.clearSavedGame();
            return new GameRoom(this.app);
        }
    }

    public void clearSavedGame() {
        this.game.getAudio().remove("lan_game");
    }

    public void saveGame() {
        // Only a started, unfinished session is worth saving. A missing, unstarted or finished one
        // removes any old save instead.
        if (this.gameSession == null || !this.gameSession.isGameStarted() || this.gameSession.isGameOver()) {
            this.clearSavedGame();
            return;
        }
        try {
            String data = this.gameSession.toJson();
            if (data == null) {
                this.clearSavedGame();
            }
            if (data == null) {
                return;
            }
            this.game.getAudio().putString("lan_game", Base64Coder.encodeString(data));
        } catch (Exception error) {
            Log2.exception(error);
        }
    }

    @Override
    public void update() {
        // This relies on onStart having set both packetBuffer and gameSession, since neither is
        // null-checked here.
        this.packetBuffer.update();
        this.gameSession.update();
        super.update();
    }

    @Override
    public void dispose() {
        // Saving comes first, while the session is still intact.
        this.saveGame();
        super.dispose();
        if (this.gameSession != null) {
            this.gameSession.dispose();
        }
        if (this.discoveryResponder != null) {
            // The stops run on their own threads, so dispose does not wait for the servers to shut
            // down.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LanGame.this.discoveryResponder.stop();
                }
            }).start();
        }
        if (this.lanServer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LanGame.this.lanServer.stop();
                }
            }).start();
        }
    }

    @Override
    public void onStart() {
        try {
            this.beginSetup();
        	// The room is restored before the response is built, so freshGame and the app's score
        	// and bet already reflect any saved game.
        	gameSession = this.restoreSavedGame();
            this.gameSession.registerListener("game_over", this.createGameOverListener());
            this.lanServer = new LanServer();
            this.lanServer.startHosting();
            this.discoveryResponder = new DiscoveryResponder();
            DiscoveryResponsePacket response = new DiscoveryResponsePacket();
            response.version = 600;
            response.name = this.game.getPrefs().getProfile().getUsername();
            // These narrowing casts keep only the low 8 bits, so a value of 200 is advertised as
            // -56.
            response.gameMode = (byte) this.app.getBet();
            response.timeLimit = (byte) this.app.getScore();
            response.newGame = this.freshGame;
            this.discoveryResponder.startResponding(response);
            // The listener needs the room created above, and it feeds messages into packetBuffer,
            // which update drains.
            LanConnectionListener listener = new LanConnectionListener(this.gameSession);
            this.packetBuffer = new BatchingRequestQueue(1000);
            listener.setHandler(this.packetBuffer);
            this.lanServer.addServerListener(listener);
            this.finishSetup();
            this.scheduleFlushLoop();
        } catch (Throwable error) {
            // Any failure during setup, including a port that is already bound, is reported as
            // error 11.
            this.onError(11);
            Log2.exception(error);
        }
    }
}
