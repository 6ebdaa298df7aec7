/*
 * Shows a game invite described by a room listing: a mode image, a rank badge, the inviter's
 * username and a line joining the mode name with the rank. The cross button only closes the panel.
 * The check mark closes it and then joins the invite through InvitesPanel with the listing and
 * styleBinding. A left click on the background closes the panel and, from the main menu, opens the
 * friends view on the invites panel.
 */
package dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.room.RoomListing;
import app.social2.InvitesPanel;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import dialog.base.FadingPanel;
import theme.ColorPalette;
import ui.button2.CheckMarkWidget;
import ui.button2.CrossWidget;
import assets.Assets;

public class GameModeDialog extends FadingPanel {

    /**
     * Supplies the mode code, rank and username that are shown. The same object is handed to the
     * join call when the invite is accepted.
     */
    private final RoomListing playerMode;

    public GameModeDialog(RoomListing playerMode) {
        super(1220, 200);
        this.playerMode = playerMode;
    }

    /**
     * For codes 11 to 34, the tens digit picks 31, 41 or 61 (1, 2, 3). The units digit picks Black
     * Masry, Red Masry, Syrian or Ralvinia (1 to 4). For codes 110 to 321, the hundreds digit picks
     * Full, Mini or Micro. The tens digit is 1 for single and 2 for Couple, and a units digit of 1
     * adds Classic. Any other code gives an empty name.
     */
    private String getModeName(int id) {
        // Only the description text uses this mapping. The mode image is looked up by the raw
        // code, so a code missing here still requests its own region.
        return switch (id) {
            case 11 -> "Black Masry 31";
            case 12 -> "Red Masry 31";
            case 13 -> "Syrian 31";
            case 14 -> "Ralvinia 31";
            case 21 -> "Black Masry 41";
            case 22 -> "Red Masry 41";
            case 23 -> "Syrian 41";
            case 24 -> "Ralvinia 41";
            case 31 -> "Black Masry 61";
            case 32 -> "Red Masry 61";
            case 33 -> "Syrian 61";
            case 34 -> "Ralvinia 61";
            case 110 -> "Full Bola";
            case 111 -> "Classic Full Bola";
            case 120 -> "Full Couple Bola";
            case 121 -> "Classic Full Couple Bola";
            case 210 -> "Mini Bola";
            case 211 -> "Classic Mini Bola";
            case 220 -> "Mini Couple Bola";
            case 221 -> "Classic Mini Couple Bola";
            case 310 -> "Micro Bola";
            case 311 -> "Classic Micro Bola";
            case 320 -> "Micro Couple Bola";
            case 321 -> "Classic Micro Couple Bola";
            default -> "";
        };
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The region name is the mode code as a decimal string, so mode 21 looks up region "21" in
        // the modes atlas.
        Actor mode = new Image(
                Assets.getRegion(Integer.toString(playerMode.getMode()), "texture/modes/modes"));
        mode.setOrigin(Align.center);
        mode.setPosition(115, getHeight() / 2, Align.center);
        mode.setScale(1f);
        addActor(mode);

        Actor rank = new Image(
                Assets.getRegion("ranks/r" + playerMode.getRank(), "texture/menu/menu"));
        rank.setOrigin(Align.center);
        rank.setPosition(265, getHeight() / 2, Align.center);
        rank.setScale(0.6f);
        addActor(rank);

        FitLabel username = new FitLabel(this.playerMode.getUsername(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        username.setSize(400, 50);
        // Items run left to right at fixed x positions: the mode image centered at 115, the rank
        // badge at 265 and the text lines from 345. The two lines sit 32.5 units above and below
        // the vertical center.
        username.setPosition(345, getHeight() / 2 + 32.5f, Align.left);
        username.setTouchable(Touchable.disabled);
        username.setFontScale(0.65f);
        addActor(username);

        // Mode 21 with rank 3 gives "Black Masry 41 - Rank 3". A rank of 0 or less reads
        // "Unranked", and an unmapped mode leaves the text starting with " - ".
        String description = String.format("%s - %s", getModeName(playerMode.getMode()), playerMode.getRank() <= 0 ? "Unranked" : "Rank " + playerMode.getRank());

        FitLabel descriptionLabel = new FitLabel(description, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.lightGray));
        descriptionLabel.setSize(400, 50);
        descriptionLabel.setPosition(348.5f, getHeight() / 2 - 32.5f, Align.left);
        descriptionLabel.setTouchable(Touchable.disabled);
        descriptionLabel.setFontScale(0.95f);
        addActor(descriptionLabel);

        BindableTable acceptAndDeclineButtons = new BindableTable();
        acceptAndDeclineButtons.align(Align.right);
        acceptAndDeclineButtons.setSize(400, getHeight() - 30);
        acceptAndDeclineButtons.setPosition(getWidth() - 40, getHeight() / 2, Align.right);
        addActor(acceptAndDeclineButtons);

        acceptAndDeclineButtons.add(new CrossWidget(acceptAndDeclineButtons.getWidth() / 2, 120) {
            @Override
            protected void onPressed() {
                dismiss();
            }
        }).space(5);
        acceptAndDeclineButtons.add(new CheckMarkWidget(acceptAndDeclineButtons.getWidth() / 2, 120) {
            @Override
            protected void onPressed() {
                // Dismissal comes before the join call here, the reverse of the friend-request
                // buttons, which act first and dismiss afterwards.
                dismiss();
                InvitesPanel.joinInvite(playerMode, styleBinding);
            }
        }).space(5);

        Actor backgroundTable = findActor("background");
        if (backgroundTable != null) {
            backgroundTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != Input.Buttons.LEFT) return;
                    dismiss();

                    if (!(viewModel instanceof MainMenu)) return;
                    ((MainMenu) viewModel).showFriends(new InvitesPanel());
                }
            });
        }
    }

    @Override
    protected float getPadding() {
        return 5;
    }
}
