/*
 * Builds one fixed-size store tile whose picture, lock overlay, tier badge and "equipped" tag are
 * chosen by the constructor flags. The constructor only records those flags and sets the size.
 * Every child actor is created in onContextAttached, so nothing is visible before that runs.
 * Children draw in the order they are added, so the lock and the equipped tag sit above the
 * picture. Clicks reach onClick, an empty hook a subclass can override, only on tiles that are not
 * equipped.
 */
package app.store;

import app.ui.context.ContextGroup;
import app.ui.widget.BlueLabel;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class StoreItem extends ContextGroup {

    /** attributes */
    private final String imagePath;
    private final boolean equipped;
    private final String subscriptionTier;
    private final boolean unlocked;

    /** constructor */
    public StoreItem(float width, String imagePath, boolean equipped, boolean unlocked, String subscriptionTier) {

        /* store attributes */
        this.imagePath = imagePath;
        this.equipped = equipped;
        this.unlocked = unlocked;
        this.subscriptionTier = subscriptionTier;

        // Height is always 190; only the width comes from the caller.
        setSize(width, 190f);
    }

    @Override
    protected void onContextAttached() {

        /* item */
        Actor item = new Image(Assets.getTexture(imagePath, "texture/store/store"));
        item.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        item.setOrigin(Align.center);
        // The origin is set to the centre first so the 0.85 scale shrinks the picture around the
        // tile's middle rather than toward its bottom-left corner.
        item.setScale(0.85f);
        addActor(item);

        /* subscription mini icon */
        if (subscriptionTier != null) {
            Actor subscriptionIcon = new Image(Assets.getTexture("subscription/" + subscriptionTier + "-mini", "texture/menu/menu"));
            // Scaling about the top-right origin keeps the badge pinned to the tile's top-right
            // corner, 17.5 below the top edge, while it shrinks to 0.45.
            subscriptionIcon.setOrigin(Align.topRight);
            subscriptionIcon.setTouchable(Touchable.disabled);
            subscriptionIcon.setScale(0.45f);
            subscriptionIcon.setPosition(getWidth(), getHeight() - 17.5f, Align.topRight);
            subscriptionIcon.getColor().a = unlocked ? 1f : 0.75f;
            addActor(subscriptionIcon);
        }

        /* locked item */
        if (!unlocked) {
            /* dim the item */
            item.setColor(Color.BLACK.cpy().lerp(Color.WHITE, 0.3f));
            item.getColor().a = 0.5f;

            /* draw lock image */
            Actor lockVisual = new Image(Assets.getTexture("multiplayer/table-object/lock", "texture/menu/menu"));
            lockVisual.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            lockVisual.setOrigin(Align.center);
            lockVisual.setScale(1f);
            lockVisual.getColor().a = 0.75f;
            addActor(lockVisual);
        }

        /* equipped */
        if (equipped) {

            // Card artwork is detected only by the path containing "cards/", which moves the tag's
            // top-left corner to (-1, 185) for cards and to (5, 196) for other items on the
            // 190-high tile.
            boolean isCard = imagePath.contains("cards/");

            Actor equippedLabel = new BlueLabel(180f, 48f, "equipped");
            equippedLabel.setScale(0.7f);
            equippedLabel.setPosition(isCard ? -1f : 5f, getHeight() + (isCard ? -5f : 6f), Align.topLeft);
            // The tag ignores touches so clicks on it reach the tile's own listener.
            equippedLabel.setTouchable(Touchable.disabled);
            addActor(equippedLabel);
        }

        /* click listener */
        if (!equipped) {
            // Locked tiles still get this listener; being unlocked only changes the visuals.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Right and middle clicks are ignored.
                    if (event.getButton() != Input.Buttons.LEFT)
                        return;

                    onClick();
                }
            });
        }
    }

    public boolean isEquipped() {
        return equipped;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    protected void onClick() {}
}
