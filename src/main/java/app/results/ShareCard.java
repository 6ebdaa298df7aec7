/*
 * Builds a 1075 by 425 card for one finished game: a background, a favourite toggle, a share icon
 * that opens a share popup, the date, two MatchRows for the two pairs, and a summary panel.
 * orderedPlayers uses RewardCalculator.teamRanks to decide which pair is drawn first. Each row's
 * win flag, color and background come from the pair order, the pairs' points and the current
 * profile. The game must have four players.
 */
package app.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import app.game2.GameSummary;
import app.game2.PlayerEntry;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import game3.RewardCalculator;
import game3.TileCodec;
import schedule.ui.Palette;
import share.popup.SharePopup;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class ShareCard extends BindableGroup {

    private final GameSummary match;

    public ShareCard(GameSummary match) {
        this.match = match;

        setSize(1075f, 425f);
        setOrigin(1);
    }

    /**
     * Pairs the players at indices 0 and 2, and at 1 and 3. The pair holding index 0 comes first
     * when teamRanks gives 0 at index 0; otherwise the other pair comes first. The mode's
     * isSyrianType result is passed to teamRanks.
     */
    private Array<PlayerEntry> orderedPlayers() {
        Array<PlayerEntry> list = new Array<>(4);

        PlayerEntry[] p = match.getPlayers();

        int[] scores = new int[] {
                p[0].getPoints(),
                p[1].getPoints(),
                p[2].getPoints(),
                p[3].getPoints(),
        };

        int[] r = RewardCalculator.teamRanks(scores, TileCodec.isSyrianType(match.getMode()));

        if (r[0] == 0) {
            list.add(p[0]);
            list.add(p[2]);

            list.add(p[1]);
            list.add(p[3]);

        } else {
            list.add(p[1]);
            list.add(p[3]);

            list.add(p[0]);
            list.add(p[2]);
        }

        return list;
    }

    @Override
    protected void onContextAttached() {
        UserProfile profile = GameApp.getSessionManager().getProfile();

        Actor background;
        background = new PopupBackground(getWidth(), getHeight() - 10f, 0.15f, true, 5);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        // An alpha of 0.55 lets what is behind the card show through.
        background.getColor().a = 0.55f;
        addActor(background);

        FavouriteButton favouriteButton = new FavouriteButton(match.getId(), match.isFavourite());
        favouriteButton.setPosition(getWidth() - 50f, getHeight() - 50f, 1);
        addActor(favouriteButton);

        background = new Image(Assets.getRegion("logo/share", "texture/menu/menu"));
        background.setOrigin(1);
        // The share icon sits 65 left of the favourite button, on the same center line.
        background.setPosition(favouriteButton.getX(1) - 65f, favouriteButton.getY(1), 1);
        addActor(background);
        // A click plays a sound and asks the view model, cast to MainMenu, to show a share popup
        // for kind game and this match's id.
        background.addListener(new ScalePressListener(background) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                ((MainMenu) viewModel).showPopup(new SharePopup("game", match.getId()));
            }
        });

        FitLabel dateLabel = new FitLabel(match.getDate(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        dateLabel.setAlignment(16);
        dateLabel.setSize(600f, 50f);
        // The date is right-aligned 115 left of the favourite button's center.
        dateLabel.setPosition(favouriteButton.getX(1) - 115f, favouriteButton.getY(1) + 0, 16);
        dateLabel.setFontScale(0.65f);
        dateLabel.getColor().a = 0.9f;
        addActor(dateLabel);

        MatchRow node;

        BindableTable container = new BindableTable();
        container.align(1);
        // The rows live in a table that takes 56 percent of the width and all but 110 of the
        // height, anchored bottom-left at 10, 25; each row gets half this height.
        container.setSize(getWidth() * 0.56f, getHeight() - 110f);
        container.setPosition(10f, 25f, 12);
        addActor(container);

        // The isSyrianType result becomes MatchRow's decided flag, so in that mode the scores
        // appear per player.
        boolean syrian = TileCodec.isSyrianType(match.getMode());

        Array<PlayerEntry> list = orderedPlayers();

        // s1 and s2 are each pair's best points; they only decide whether the second row also
        // shows a win.
        int
                s1 = Math.max(list.get(0).getPoints(), list.get(1).getPoints()),
                s2 = Math.max(list.get(2).getPoints(), list.get(3).getPoints());

        // When the first pair holds seat 0 or 2, it takes the teamOne color and the second pair
        // takes teamTwo; otherwise the colors swap.
        boolean flip = list.get(0).getSeat() == 0 || list.get(0).getSeat() == 2;

        // The first row is always marked won. Its compact flag is true when the profile's id
        // belongs to one of the pair, which gives that row the other background variant.
        node = new MatchRow(
                container.getWidth(),
                container.getHeight() / 2f,
                syrian,
                new PlayerEntry[] {
                    list.get(0),
                    list.get(1)
                },
                true,
                list.get(0).getId() == profile.getId() || list.get(1).getId() == profile.getId(),
                flip ? Palette.teamOne : Palette.teamTwo);
        container.add(node).row();

        // The second row is marked won only on a tie; for example, with s1 = s2 = 150 both rows
        // show a win.
        node = new MatchRow(
                container.getWidth(),
                container.getHeight() / 2f,
                syrian,
                new PlayerEntry[] {
                    list.get(2),
                    list.get(3)
                },
                s1 == s2,
                list.get(2).getId() == profile.getId() || list.get(3).getId() == profile.getId(),
                flip ? Palette.teamTwo : Palette.teamOne);
        container.add(node).row();

        Actor summary = new MatchSummaryPanel(getWidth() * 0.4f, container.getHeight() - 2.5f, match);
        // The summary takes 40 percent of the width, right-aligned 23 from the edge and centered
        // on the table's vertical middle.
        summary.setPosition(getWidth() - 23f, container.getY(1), 16);
        addActor(summary);
    }
}
