/*
 * Fills the inherited functions table with named ScriptFunctions that build UI panels, popups,
 * charts, game objects or small values from positional arguments when invoked. Each function casts
 * its args by position, so a caller must pass boxed values of the exact types in order. A wrong
 * type throws ClassCastException and a short array throws ArrayIndexOutOfBoundsException, except
 * where a function checks args.length first. Every entry is registered once, in the constructor.
 */
package registry2;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.melbeno.pockettarneeb.menu.multiplayer.filter.RalviniaGameFilters;

import app.offline.OfflineGame;
import app.profile2.chart.LengthChart;
import app.profile2.chart.ModeChart;
import app.profile2.chart.PositioningChart;
import app.profile2.stats.ProfileStatsPrimaryTable;
import app.profile2.stats.ProfileStatsSecondaryTable;
import app.home.HomeProfileButton;
import app.result.ResultPopup;
import app.results.RoundResultPanel;
import app.game2.GameSummary;
import app.room.RoomInfo;
import app.room.ui.JoinGamePlayersPanel;
import app.ui.results.ResultsPanel;
import app.rewards.RankRewardPopup;
import app.tutorial2.TutorialPage;
import game.score.GameModeMenu;
import game2.GameFactory;
import game3.GameRoom;
import logging.Log2;
import profile.compare.ProfileCompareDialog;
import remote.RemoteApi;
import scripting.ScriptFunction;
import scripting.ScriptRegistry;
import schedule.ui.Palette;
import ralvinia.credits.CreditsScreen;
import ui.gamemode.GameModePanel;

public class FactoryRegistry extends ScriptRegistry {

    public FactoryRegistry() {
        functions.put("game-session-factory", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new GameFactory();
            }
        });
        functions.put("offline-data", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                try {
                    // Expects args[0] to be a Base64 string holding JSON for an OfflineGame; it is
                    // decoded, then parsed with libGDX Json. Any failure, including a missing or
                    // non-string argument, is logged and becomes a null result, so callers must
                    // check for null.
                    return new Json().fromJson(OfflineGame.class, Base64Coder.decodeString((String) args[0]));
                } catch (Exception e) {
                    Log2.exception(e);
                    return null;
                }
            }
        });
        functions.put("offline-data-setup", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // No check is made here: args[0] must already be an OfflineGame, the type that
                // "offline-data" returns.
                return ((OfflineGame) args[0]).getConfig();
            }
        });
        functions.put("offline-continue-game-panel", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new ResultsPanel((Float) args[0], (Float) args[1], (GameRoom) args[2]);
            }
        });
        functions.put("home-profile-button", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new HomeProfileButton((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("profile-popup", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new ResultPopup((Integer) args[0]);
            }
        });
        functions.put("profile-popup-in-game", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // The Boolean is optional: with one argument only the Integer is used and the
                // one-argument dialog constructor is called; with two or more, args[1] must be a
                // Boolean.
                if (args.length >= 2)
                    return new ProfileCompareDialog((Integer) args[0], (Boolean) args[1]);

                return new ProfileCompareDialog((Integer) args[0]);
            }
        });
        functions.put("profile-stats-primary-table", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new ProfileStatsPrimaryTable((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("profile-stats-secondary-table", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new ProfileStatsSecondaryTable((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("profile-positioning-chart", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new PositioningChart((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("profile-mode-chart", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new ModeChart((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("profile-length-chart", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new LengthChart((Float) args[0], (Float) args[1]);
            }
        });
        functions.put("lan-discovery-client", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new app.lan.LanDiscovery();
            }
        });
        functions.put("mode-picker", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // Takes two Floats and then an Integer; most factories here start with the same
                // two Floats, and a few add a third typed argument.
                return new GameModeMenu((Float) args[0], (Float) args[1], (Integer) args[2]);
            }
        });
        functions.put("join-game-players-panel", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new JoinGamePlayersPanel((Float) args[0], (Float) args[1], (RoomInfo) args[2]);
            }
        });
        functions.put("team-color", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // Any value other than 1 maps to TEAM_TWO, so args[0] = 2 or 0 both give
                // Palette.TEAM_TWO, and a null argument throws on unboxing.
                return ((Integer) args[0]) == 1 ? Palette.TEAM_ONE : Palette.TEAM_TWO;
            }
        });
        functions.put("credits-popup", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                return new CreditsScreen();
            }
        });
        functions.put("rp-info-popup", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // A missing flag defaults to false, so invoking with no arguments is allowed, but
                // a present null args[0] throws on unboxing.
                boolean isNoob = args.length >= 1 ? (Boolean) args[0] : false;
                return new RankRewardPopup(isNoob);
            }
        });
        functions.put("game-filters", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // Both arguments are optional and fall back to null: one argument gives filters
                // with an api and no name, and none gives both null.
                RemoteApi api = args.length >= 1 ? (RemoteApi) args[0] : null;
                String name = args.length >= 2 ? (String) args[1] : null;

                return new RalviniaGameFilters(api, name);
            }
        });
        functions.put("filters-mode-panel", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // args[2] must be a RalviniaGameFilters, the type that "game-filters" returns.
                return new GameModePanel((Float) args[0], (Float) args[1], (RalviniaGameFilters) args[2]);
            }
        });
        functions.put("tutorial-page-content", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // The order is Integer first, then Float, unlike the Float-first factories above.
                return new TutorialPage((Integer) args[0], (Float) args[1]);
            }
        });
        functions.put("scores-popup", new ScriptFunction() {
            @Override
            public Object invoke(Object... args) {
                // Picks the RoundResultPanel constructor by runtime type: a String uses the String
                // overload, and anything else is cast to GameSummary, so any other type throws
                // ClassCastException.
                return args[0] instanceof String ? new RoundResultPanel((String) args[0])
                        : new RoundResultPanel((GameSummary) args[0]);
            }
        });
    }
}
