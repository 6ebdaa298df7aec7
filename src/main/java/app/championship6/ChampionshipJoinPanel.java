/*
 * Renders a join button with a ticket icon beside a localized label, and checks on press whether
 * the player may join before opening a popup. The checks run in a fixed order: a guest is sent to
 * sign-in, then coins are checked unless the player's tier is golden, then experience. Only a
 * player who passes every check gets the join popup, together with the entry cost to charge. The
 * icon and label sizes follow the scale given at construction.
 */
package app.championship6;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.championship7.ChampionshipJoinPopup;
import app.game.TierUtils;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.popup.NoCoinsPopup;
import app.popup.SignInPopup;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import championship.Championship;
import championship.RewardAmount;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class ChampionshipJoinPanel extends SkinnedButton {
    private final Championship championship;
    /**
     * Multiplier for the icon and font sizes; the three-argument constructor passes 1.
     */
    private final float scale;

    public ChampionshipJoinPanel(float width, float height, Championship championship) {
        this(width, height, championship, 1f);
    }

    public ChampionshipJoinPanel(float width, float height, Championship championship, float scale) {
        super(width, height, 17);
        this.championship = championship;
        this.scale = scale;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ContextTable contentTable = new ContextTable();
        contentTable.align(Align.center);
        contentTable.setSize(getWidth(), getHeight());
        contentTable.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The table ignores touches, so presses reach the button underneath.
        contentTable.setTouchable(Touchable.disabled);
        addActor(contentTable);

        // At scale 1 the icon is drawn at 1.35 times its texture size.
        float iconScale = scale * 1.35f;

        Image ticketIcon = new Image(Assets.M("championship/ticket-mini", "texture/menu/menu"));
        contentTable.add(ticketIcon)
                .size(ticketIcon.getWidth() * iconScale, ticketIcon.getHeight() * iconScale);

        Label.LabelStyle joinLabelStyle = new Label.LabelStyle(Assets.X("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);

        FitLabel joinLabel = new FitLabel(Localization.getText("championship-join"), joinLabelStyle);
        // At scale 1 the font scale is 0.7 × 0.65 = 0.455 for "frn" and 0.7 × 0.75 = 0.525 for
        // other languages.
        joinLabel.setFontScale(scale * 0.7f * (Localization.getLanguage().equals("frn") ? 0.65f : 0.75f));

        contentTable.add(joinLabel)
                .spaceLeft(25f).padBottom(15f);
    }

    @Override
    protected void onPressed() {
        RewardAmount requirements = championship.getRequirements();

        UserProfile userProfile = GameApp.getSessionManager().getProfile();

        if(userProfile.isGuest()) {
            ((MainMenu)viewModel).showPopup(new SignInPopup(Localization.getText("championship-must-sign-in")));
            return;
        }

        boolean isGolden = TierUtils.isGolden(userProfile.getTier());

        // Golden players skip the coin check but not the experience check, and they are charged 0.
        // A non-golden player with 400 coins against a 500-coin requirement sees the coins popup
        // even if their experience is also short, because coins are checked first.
        if(!isGolden && userProfile.getCoins() < requirements.getCoins()) {
            ((MainMenu)viewModel).showPopup(new NoCoinsPopup(530f, "logo/caution", Localization.getText("not-enough-coins")));
        } else if(userProfile.getXp() < requirements.getXp()) {
            ((MainMenu)viewModel).showPopup(new MenuDialog(530f, "logo/caution", Localization.getText("championship-not-qualified-yet")));
        } else {
            ((MainMenu)viewModel).showPopup(new ChampionshipJoinPopup(championship.getId(), isGolden? 0 : requirements.getCoins()));
        }
    }
}
