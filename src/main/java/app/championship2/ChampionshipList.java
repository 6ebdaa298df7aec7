package app.championship2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.popup.PopupBackground;
import app.profile2.Badge;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import badges.BadgeItem;

/**
 * The championship tab of the own profile: the places the player earned in championships, read
 * from the profile's badges (championship badges are ids 61 to 69 and 610, one per place), three
 * to a row in a vertical scroll pane. Without any, a no-data icon and text are shown.
 */
public class ChampionshipList extends BindableGroup {
    private static final int COLUMNS = 3;

    public ChampionshipList(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private static boolean isChampionshipBadge(Badge badge) {
        int id = badge.getId();
        return (id >= 61 && id <= 69) || id == 610;
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth() - 35f, getHeight() - 20f, 0.6f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Array<Badge> places = new Array<>();
        for (Badge badge : styleBinding.getPrefs().getProfile().getBadges()) {
            if (isChampionshipBadge(badge)) {
                places.add(badge);
            }
        }

        if (places.isEmpty()) {
            showEmpty();
            return;
        }

        ContextTable table = new ContextTable();
        table.align(Align.top);
        table.padTop(20f);
        ScrollPane scroll = new ContextScrollPane(table, new ScrollPane.ScrollPaneStyle());
        scroll.setScrollingDisabled(true, false);
        // Inset 60 left and right and 40 top and bottom inside the background.
        scroll.setSize(getWidth() - 120f, getHeight() - 80f);
        scroll.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(scroll);

        float itemWidth = scroll.getWidth() / COLUMNS;
        for (int i = 0; i < places.size; i++) {
            table.add(new BadgeItem(itemWidth, places.get(i))).spaceBottom(20f);
            // A new row starts after every third badge.
            if ((i + 1) % COLUMNS == 0) {
                table.row();
            }
        }
    }

    private void showEmpty() {
        Image noData = new Image(context.loadSpriteDrawable("championship/no-data", "texture/menu/menu"));
        noData.setPosition(getWidth() / 2f, getHeight() / 2f, Align.bottom);
        addActor(noData);

        FitLabel text = new FitLabel(Localization.getText("not-enough-data"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.GRAY));
        text.setSize(getWidth() - 100f, 50f);
        text.setAlignment(Align.center);
        text.setFontScale(0.65f);
        text.setPosition(getWidth() / 2f, noData.getY(Align.bottom) - 10f, Align.top);
        addActor(text);
    }
}
