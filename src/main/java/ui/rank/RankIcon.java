/*
 * An icon for one rank that reads and toggles that rank in a FilterState shared with its siblings.
 * It dims and shrinks to show selection and adds a lock image when the rank is out of reach.
 * Clicking a locked rank shows a sign-in popup for guests, or an info popup otherwise. Clicking an
 * unlocked rank toggles it and calls onTap, which lets the owner react.
 */
package ui.rank;

import app.core.GameBase;
import app.filters.FilterState;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.PopupView;
import app.popup.SignInPopup;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Selectable rank icon + lock overlay.
 */
public class RankIcon extends BindableGroup {

    // ── injected constants ────────────────────────────────────────────────────
    private final FilterState selection;
    /**
     * The rank number picks the sprite "ranks/r" + rank and the FilterState entry to toggle.
     */
    private final int rank;
    private final float scale;
    /**
     * This flag is only a request; isLocked also checks the rank and the player's level.
     */
    private final boolean locked;

    // ── internal widget fields ────────────────────────────────────────────────
    private Image rankImage;

    public RankIcon(float width, float height, float scale, FilterState selection, int rank, boolean locked) {
        this.locked = locked;
        this.selection = selection;
        this.scale = scale;
        this.rank = rank;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void refreshState() {
        boolean isLocked = isLocked();
        boolean selected = selection.isRankSelected(rank);
        // Selected and unlocked: alpha 1, full scale. Unselected and unlocked: alpha 0.4, scale
        // times 0.9. Locked: alpha 0.4, full scale.
        rankImage.getColor().a = selected && !isLocked ? 1f : 0.4f;
        rankImage.setScale(scale * (selected || isLocked ? 1f : 0.9f));
    }

    private boolean isLocked() {
        // Rank 0 is never locked. For example, with the flag set, a level of 3 locks rank 4 but
        // not rank 3.
        return locked && rank != 0
                && !(styleBinding.getPrefs().getProfile().getLevel() >= rank);
    }

    @Override
    protected void onContextAttached() {
        rankImage = new Image(context.loadSpriteDrawable("ranks/r" + rank, "texture/menu/menu"));
        rankImage.setOrigin(Align.center);
        rankImage.setTouchable(Touchable.disabled);
        rankImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(rankImage);
        refreshState();

        // The lock image is added only at attach, while isLocked is evaluated again on every
        // click.
        if (isLocked()) {
            Image lockIcon = new Image(context.loadSpriteDrawable("multiplayer/table-object/lock", "texture/menu/menu"));
            lockIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            lockIcon.setTouchable(Touchable.disabled);
            lockIcon.setOrigin(Align.center);
            lockIcon.setScale(1.25f);
            addActor(lockIcon);
        }

        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                if (isLocked()) {
                    // Guests get a SignInPopup. Other players get the popup registered as
                    // "rp-info-popup". viewModel must be a MainMenu for showPopup to be reached.
                    PopupView popup = styleBinding.getPrefs().getProfile().isGuest()
                            ? new SignInPopup(Localization.getText("rank-must-sign-in"))
                            : GameBase.resolve("rp-info-popup", PopupView.class);
                    ((MainMenu) viewModel).showPopup(popup);
                } else {
                    // The rank is toggled and redrawn before onTap, so the owner sees the new
                    // selection.
                    selection.setRankSelected(rank, !selection.isRankSelected(rank));
                    refreshState();
                    onTap();
                }
            }
        });
    }

    /**
     * The base hook throws NullPointerException, so clicks on an unlocked icon need an override.
     */
    protected void onTap() { throw new NullPointerException(); }

}
