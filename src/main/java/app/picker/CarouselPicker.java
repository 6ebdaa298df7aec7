/*
 * Base for horizontal option pickers: a popup background, an optional title above it, a
 * horizontally scrolling pane whose table holds one card per option, and left and right arrow
 * buttons. Subclasses call super.onContextAttached first, which creates itemList and scrollPane.
 * They then add cards with addItem or addBuyMoreItem, and finally choose a start with selectIndex
 * or selectNearest. Every card is as wide as the pane, so card n sits at scroll offset n × pane
 * width. selectIndex writes that offset and records the index and key, and selectNearest reverses
 * the mapping by rounding.
 */
package app.picker;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import theme.ColorPalette;
import ui.store3.StoreScreen;

public abstract class CarouselPicker extends BindableGroup {
    protected final String title;
    /**
     * Both of these are null until onContextAttached runs.
     */
    protected ContextTable itemList;
    protected ContextScrollPane scrollPane;
    /**
     * selectedIndex stays 0 and selectedId stays null until the first selectIndex call.
     */
    protected int selectedIndex;
    protected String selectedId;

    public CarouselPicker(final float width, final float height, String title) {
        this.title = title;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * The arrow recomputes its opacity every frame: full when a step in its direction exists, 40%
     * otherwise. For example, with 3 cards and selectedIndex 2, the right arrow is dimmed.
     */
    private Image createArrow(final boolean right) {
        return new Image(context.loadSprite("picker-arrow", "texture/menu/menu", right, false)) {
            @Override
            public void act(float delta) {
                super.act(delta);
                boolean active;
                if (right) {
                    active = selectedIndex + 1 < itemList.getChildren().size;
                } else {
                    active = selectedIndex - 1 >= 0;
                }
                getColor().a = active ? 1f : .4f;
            }
        };
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), .65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        if (title != null) {
            Label label = new Label(title, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            label.setAlignment(Align.left);
            label.setFontScale(0.55f);
            label.setSize(250, 50);
            label.setPosition(10, getHeight() + 5, Align.left);
            label.setTouchable(Touchable.disabled);
            addActor(label);
        }

        itemList = new ContextTable();
        itemList.align(Align.center);
        scrollPane = new ContextScrollPane(itemList, new ScrollPane.ScrollPaneStyle());
        // The pane is 200 narrower and 100 shorter than the picker, but never below 250×200. For
        // example, 600×400 gives 400×300, while 300×250 gives 250×200.
        scrollPane.setSize(Math.max(250, getWidth() - 200), Math.max(200, getHeight() - 100));
        scrollPane.setOrigin(Align.center);
        scrollPane.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Scrolling is horizontal only; vertical scrolling is disabled.
        scrollPane.setScrollingDisabled(false, true);
        scrollPane.setFlingTime(0.3f);
        scrollPane.setFadeScrollBars(false);
        addActor(scrollPane);

        ContextGroup leftButton = new ContextGroup();
        Actor leftIcon = createArrow(false);
        // The icon ignores touches so the padded group receives them. The group is 40 wider and 60
        // taller than the icon, which enlarges the hit area.
        leftIcon.setTouchable(Touchable.disabled);
        leftButton.setSize(leftIcon.getWidth() + 40, leftIcon.getHeight() + 60);
        leftButton.addActor(leftIcon);
        leftIcon.setPosition(25, leftButton.getHeight() / 2f, Align.left);

        leftButton.setPosition(0, getHeight() / 2f, Align.left);
        leftButton.setOrigin(Align.center);
        addActor(leftButton);

        leftButton.addListener(new ScalePressListener(leftButton) {
            @Override
            protected void onClicked() {
                // Without a stateBinding the click sound is skipped, but navigation still happens.
                if (stateBinding != null) {
                    stateBinding.play2("audio/misc/button/click-1");
                }
                selectPrevious();
            }
        });

        ContextGroup rightButton = new ContextGroup();
        Actor rightIcon = createArrow(true);
        rightIcon.setTouchable(Touchable.disabled);
        rightButton.setSize(rightIcon.getWidth() + 40, rightIcon.getHeight() + 60);
        rightButton.addActor(rightIcon);
        rightIcon.setPosition(rightButton.getWidth() - 25, rightButton.getHeight() / 2f, Align.right);

        rightButton.setPosition(getWidth(), getHeight() / 2f, Align.right);
        rightButton.setOrigin(Align.center);
        addActor(rightButton);

        rightButton.addListener(new ScalePressListener(rightButton) {
            @Override
            protected void onClicked() {
                if (stateBinding != null) {
                    stateBinding.play2("audio/misc/button/click-1");
                }
                selectNext();
            }
        });
    }

    /**
     * The buy-more card is appended after the options and snaps like any card when clicked. Its
     * key is equippedKey, so while it is selected getSelectedId reports the equipped id.
     */
    protected void addBuyMoreItem(final boolean isCards, String equippedKey) {
        BuyMoreCardPicker card = new BuyMoreCardPicker(scrollPane.getWidth(), equippedKey, isCards) {
            @Override
            protected void onClick() {
                selectNearest();
            }

            @Override
            protected void onBuy() {
                // This uses the same rounding as selectNearest. For example, scrollX 830 with
                // width 400 gives 2.075, which rounds to index 2.
                int selectedItem = MathUtils.round(scrollPane.getScrollX() / scrollPane.getWidth());
                Actor selectedActor = ((Actor[])itemList.getChildren().toArray())[selectedItem];
                // The store opens only when the card currently scrolled into place is the buy-more
                // card; a press while a neighbour is centred does nothing.
                if (!(selectedActor instanceof BuyMoreCardPicker)) {
                    return;
                }
                if (CarouselPicker.this.stateBinding != null) {
                    CarouselPicker.this.stateBinding.play2("audio/misc/button/click-1");
                }
                ((MainMenu) CarouselPicker.this.viewModel).openScreen(new StoreScreen(isCards ? 5 : 4));
            }
        };
        itemList.add(card);
    }

    /**
     * The sprite is loaded once as a probe. If loading throws NullPointerException, the option is
     * left out entirely, so every later option shifts down one index.
     */
    protected void addItem(String key, String path, String atlas) {
        try {
            context.loadSpriteDrawable(path, atlas);
        } catch (NullPointerException exception) {
            return;
        }
        itemList.add(new ItemCard(scrollPane.getWidth(), key, path, atlas) {
            @Override
            protected void onClick() {
                selectNearest();
            }
        });
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * At the last card this is a no-op; selectPrevious likewise stops at 0.
     */
    protected void selectNext() {
        int newIndex = selectedIndex + 1;
        if (newIndex < itemList.getChildren().size) {
            selectIndex(newIndex);
        }
    }

    protected void selectPrevious() {
        int newIndex = selectedIndex - 1;
        if (newIndex >= 0) {
            selectIndex(newIndex);
        }
    }

    /**
     * For example, scrollX 620 with width 400 gives 1.55, which rounds to 2. With no scroll this
     * selects index 0.
     */
    protected void selectNearest() {
        int newIndex = MathUtils.round(scrollPane.getScrollX() / scrollPane.getWidth());
        selectIndex(newIndex);
    }

    /**
     * There is no bounds check, so callers must pass a value from 0 to size-1. Every child must
     * also be an ItemCard for the cast below to succeed.
     */
    protected void selectIndex(int newIndex) {
        // The visual scroll and the layout are brought up to date before the new scroll target is
        // written from the pane width.
        scrollPane.updateVisualScroll();
        scrollPane.validate();
        scrollPane.setScrollX(newIndex * scrollPane.getWidth());

        ItemCard selectedCard = (ItemCard) ((Actor[]) itemList.getChildren().toArray())[newIndex];
        selectedIndex = newIndex;
        selectedId = selectedCard.getKey();
    }
}
