package online;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.melbeno.pockettarneeb.packets.KickReasonPacket;
import com.melbeno.pockettarneeb.packets.PlayerIdentityPacket;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.game.UserProfile;
import app.network.client.ConnectionCallback;
import app.network.client.GameClient;
import app.render.FrameHook;
import app.room.ServerInfo;
import asset.loading.DefaultLoadCallback;
import game.screen.BaseGameScreen;
import game.table.TableScreen;
import game2.GameSession;
import loading.LoadingScreen;
import logging.Log2;
import registry.StringBundle;

/**
 * A game played at a table server: loads the table assets, connects a GameClient to the server's
 * host and port, sends the player's identity, shows the table screen and hands every packet the
 * server sends to the session on the render thread. What the player does goes to the server
 * through handleEvent.
 * <p>
 * startGame runs onStart once the assets are loaded; onStart calls beginSetup and finishSetup,
 * and a subclass that must prepare something first (the LAN host starts its server) does so
 * between the two.
 * <p>
 * shareKey is what getShareKey hands to the share flow (the password or code the table was
 * opened with); autoJoin is taken for the factory's signature and not used by the connection.
 */
public abstract class MultiplayerGame extends GameSession {

    /** Exit reason when the connection fails or is lost without a kick reason. */
    private static final int CONNECTION_ERROR = 11;

    protected final GameBase game;
    protected final PlayerStatus app;
    protected final ServerInfo server;
    protected final String shareKey;

    private GameClient client;
    private volatile int kickReason;
    private volatile boolean closing;

    public MultiplayerGame(GameBase game, ServerInfo server, PlayerStatus status, String gameType, String title,
            boolean practice, String shareKey, boolean autoJoin) {
        super(game, status, gameType, title, practice);
        this.game = game;
        this.app = status;
        this.server = server;
        this.shareKey = shareKey;
    }

    /**
     * Team the player asks for when joining: 1 (seats 0 and 2), 2 (seats 1 and 3) or 0 for any.
     */
    protected int getTeam() {
        return 0;
    }

    @Override
    public String getShareKey() {
        return shareKey;
    }

    @Override
    public String getGameId() {
        return server.getId();
    }

    @Override
    public void startGame() {
        StringBundle assets = new StringBundle();
        assets.setVersion(25);
        assets.merge(LoadingScreen.createAssetList());
        assets.merge(BaseGameScreen.createAssetQueue(gameType, title));

        game.getStage().reloadAssets(assets, new DefaultLoadCallback() {
            @Override
            public void onProgress(float progress) {
                updateTimer(progress);
            }

            @Override
            public void onComplete() {
                try {
                    onTableReady();
                    onStart();
                } catch (Exception e) {
                    Log2.exception(e);
                    onError(CONNECTION_ERROR);
                }
            }
        });
    }

    /**
     * Runs on the render thread once the table assets are loaded.
     */
    public void onStart() {
        beginSetup();
        finishSetup();
    }

    /**
     * Makes the client whose received packets go to this session.
     */
    protected void beginSetup() {
        client = new GameClient();
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, final Object object) {
                if (object instanceof FrameworkMessage) return;
                // The server sends the reason just before it closes the connection.
                if (object instanceof KickReasonPacket) {
                    kickReason = ((KickReasonPacket) object).reason;
                    return;
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dispatchPacket(object);
                        } catch (Exception e) {
                            Log2.exception(e);
                        }
                    }
                });
            }

            @Override
            public void disconnected(Connection connection) {
                if (closing) return;
                final int reason = kickReason > 0 ? kickReason : CONNECTION_ERROR;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onError(reason);
                    }
                });
            }
        });
    }

    /**
     * Connects to the server; once connected the table screen is shown and the identity sent.
     */
    protected void finishSetup() {
        client.connectAsync(server.getHost(), server.getPort(), new ConnectionCallback() {
            @Override
            public void onError(Throwable e) {
                Log2.exception(e);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MultiplayerGame.this.onError(CONNECTION_ERROR);
                    }
                });
            }

            @Override
            public void onConnected() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showTable();
                        sendIdentity();
                    }
                });
            }
        });
    }

    private void showTable() {
        network = new TableScreen(game, this) {
            @Override
            public void pause() {
                super.pause();
                onSaveState();
            }
        };
        // The session (its action queue and turn timer) is updated after every frame the table
        // draws.
        network.addPanel(new FrameHook() {
            @Override
            public void beforeFrame() {
            }

            @Override
            public void afterFrame() {
                update();
            }
        });
        game.setScreen(network);
    }

    /**
     * The server accepts a connection only after this packet, and only when all its strings are
     * set; a missing token or room id (a guest, a LAN host) is sent as an empty string.
     */
    private void sendIdentity() {
        UserProfile player = game.getPrefs().buildStatusSnapshot();
        String token = game.getPrefs().getAuthToken();
        String gameId = server.getId();
        PlayerIdentityPacket identity = new PlayerIdentityPacket(player.toJson(), token != null ? token : "",
                gameId != null ? gameId : "", getTeam());
        // A practice session is a spectator's: the table adds it as a listener, not to a seat.
        identity.spectate = practice;
        client.sendTCP(identity);
    }

    /**
     * Sends what the player did to the server.
     */
    @Override
    public void handleEvent(Object event) {
        if (client == null || !client.isConnected()) return;
        client.sendTCP(event);
    }

    /**
     * Called when the table screen is paused (the app goes to the background).
     */
    protected void onSaveState() {
    }

    /**
     * Leaves the game for the menu, which shows the message for this exit reason.
     */
    protected void onError(int reason) {
        setPendingIndex(reason);
    }

    @Override
    public void dispose() {
        closing = true;
        if (client != null) client.disconnectQuietly();
        super.dispose();
    }
}
