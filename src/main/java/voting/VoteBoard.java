/*
 * Shows one vote snapshot as a board. update clears all children and adds a tiled background and a
 * center marker for the vote type. It then adds four VoteIcons in a cross, 70 units from the
 * center. Each icon's state comes from resolveVoteState, which combines the packet's seat and vote
 * arrays with seat data from audioPlayer.
 */
package voting;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import app.util.shuffle.ShuffleOrder;
import theme.ColorPalette;
import ui.button.BaseWidget;

public class VoteBoard extends BaseWidget {
    public VoteBoard(float width, float height) {
        super();
        setSize(width, height);
    }

    /**
     * Type 0 shows the bot chip, 2 a red kick label, and 1 and 3 the reset icon; any other type
     * leaves the center empty.
     */
    private void showTypeIcon(int type) {
        switch (type) {
            case 0: {
                var botIcon = new Image(context.loadSpriteDrawable("avatar/ai-chip", "texture/game/game"));
                botIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
                this.addActor(botIcon);

                break;
            }
            case 2: {
                var kickLabel = Localization.getText("voting-kick-label").toUpperCase();
                var labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.redLabel);
                var kickText = new FitLabel(kickLabel, labelStyle);

                kickText.setSize(75f, 30f);
                kickText.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
                kickText.setAlignment(Align.center);
                kickText.setFontScale(0.6f);

                this.addActor(kickText);

                break;
            }
            case 1:
            case 3: {
                var reloadIcon = new Image(context.loadSpriteDrawable("settings/reset", "texture/game/game"));
                reloadIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

                this.addActor(reloadIcon);
                break;
            }
        }
    }

    /**
     * Codes match VoteIcon.texturePath: 4 is the kick target, 1 yes and 2 no. 3 is a seated ready
     * player and 5 a seated player who is not ready. 0 is an empty seat. Example: for a type 2
     * packet with tmp 1, seat 1 gets 4 whatever the votes say.
     */
    private int resolveVoteState(int seatIdx, VoteSnapshotPacket packet) {
        if (packet.type == 2 && seatIdx == packet.tmp) {
            return 4;
        } else {
            int i = findVoteValue(seatIdx, packet.index, packet.votes);

            if (i == 1) {
                return 1;
            }

            if (i == 0) {
                return 2;
            }

            var player = audioPlayer.getPlayer(seatIdx);
            var playerSeat = player.getSeatState();

            if (playerSeat != null && playerSeat.getUsername() != null) {
                return player.isReady() ? 3 : 5;
            }

            return 0;
        }
    }

    /**
     * Scans at most four entries, stopping at the end of a shorter voteIds array. It returns the
     * matching voteValues entry, or -1 when the seat is absent. Example: ids {2,0} and values
     * {1,-1} give -1 for seat 0, so the seat lookup decides.
     */
    private int findVoteValue(int seatIdx, byte[] voteIds, byte[] voteValues) {
        for (int i = 0; i < 4; ++i) {
            if (i + 1 <= voteIds.length && voteIds[i] == seatIdx) {
                return voteValues[i];
            }
        }
        return -1;
    }

    public void update(VoteSnapshotPacket packet) {
        this.clear();

        var background = new TiledBackground(getWidth(), getHeight(), 2);
        this.addActor(background);

        showTypeIcon(packet.type);

        var icons = new VoteIcon[4];

        for (int i = 0; i < 4; ++i) {
            // The value from ShuffleOrder.indexOfValue(i) is used as the packet seat index for
            // display slot i.
            icons[i] = new VoteIcon(resolveVoteState(ShuffleOrder.indexOfValue(i), packet));
            this.addActor(icons[i]);
        }

        // In libGDX, y grows upward, so slot 0 sits below the center, 1 to the right, 2 above and
        // 3 to the left.
        icons[0].setPosition(getWidth() / 2f, getHeight() / 2f - 70f, Align.center);
        icons[1].setPosition(getWidth() / 2f + 70f, getHeight() / 2f, Align.center);
        icons[2].setPosition(getWidth() / 2f, getHeight() / 2f + 70f, Align.center);
        icons[3].setPosition(getWidth() / 2f - 70f, getHeight() / 2f, Align.center);
    }
}
