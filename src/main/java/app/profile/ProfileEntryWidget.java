/*
 * Draws one championship row, built either from a LeaderboardEntry, which shows a rank, or from a
 * Score plus a fallback UserProfile, which shows an avatar and can show a disqualified marker. On
 * attach it adds a background that differs for the current user's row, a divider at the middle,
 * the name, a ChampionshipPlayerRow of score details on the right half, and an arrow. Clicking the
 * name or avatar opens the profile popup, and clicking the right side opens the championship games
 * popup. Both popups are skipped when no id is found.
 */
package app.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;

import app.menu2.MainMenu;
import app.core.GameBase;
import app.popup.PopupView;
import app.popup.PopupBackground;
import app.menu.LineDivider;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import avatar.PreviewAvatar;

import championship.LeaderboardEntry;
import championship.Score;

public class ProfileEntryWidget extends BindableGroup {

    /**
     * Being selected dims the row; in fallback rows it also shows the disqualified marker.
     */
    private final boolean selected;
    private final UserProfile fallback;
    private final LeaderboardEntry entry;
    private final Score details;
    private final String nickname;

    /**
     * The entry must not be null because its score is read right away; rows built this way have no
     * fallback and are never selected.
     */
    public ProfileEntryWidget(float w, float h,
                              String nickname,
                              LeaderboardEntry entry) {
        this.nickname = nickname;
        this.entry = entry;
        this.details = entry.getScore();
        this.fallback = null;
        this.selected = false;
        setSize(w, h);
        setOrigin(Align.center);
    }

    /**
     * The entry is null here, so the id and name come from the fallback profile if one is given.
     */
    public ProfileEntryWidget(float w, float h,
                              String nickname,
                              Score details,
                              UserProfile fallback,
                              boolean selected) {
        this.entry = null;
        this.nickname = nickname;
        this.details = details;
        this.fallback = fallback;
        this.selected = selected;
        setSize(w, h);
        setOrigin(Align.center);
    }

    private void openProfile() {
        // The id is taken from the entry first, then from the fallback; when neither exists it is
        // 0.
        int id = entry != null ? entry.getId() :
                 fallback != null ? fallback.getId() : 0;
        if (id == 0) return;
        ((MainMenu)viewModel).showPopup(
                new ChampionshipGamesPopup(id, nickname));
    }

    @Override
    protected void onContextAttached() {
        ProfileSessionManager sessm = styleBinding.getPrefs();
        // Because && binds tighter than ||, each id is compared with getProfileScore() only when
        // its object is not null.
        boolean self = entry != null && entry.getId() == sessm.getProfileScore() ||
                       fallback != null && fallback.getId() == sessm.getProfileScore();

        Actor background = new PopupBackground(
                getWidth(),
                getHeight(),
                0.2f,
                true,
                self ? 5 : 2
        );
        background.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center);
        // Selected rows draw their background at 70% alpha.
        background.getColor().a = selected ? 0.7f : 1f;
        addActor(background);

        Actor rowDivOne = new LineDivider(
                getHeight() - 15,
                0.5f
        );
        // Rotating by 90 degrees turns the line into a vertical divider at the row's horizontal
        // centre.
        rowDivOne.setRotation(90f);
        rowDivOne.setPosition(getWidth() * .5f, getHeight() / 2f,
                Align.center);
        addActor(rowDivOne);


        // These values are captured here for the name and avatar listener, using the same order as
        // openProfile.
        int profileId = entry != null ? entry.getId() :
                        fallback != null ? fallback.getId() : 0;
        String username = entry != null ? entry.getName() :
                          fallback != null ? fallback.getUsername() : null;

        ClickListener jump = new ClickListener() {
            @Override
            public void clicked(
                    InputEvent event,
                    float x,
                    float y
            ) {
                if (profileId == 0) return;
                ((MainMenu)viewModel).showPopup(GameBase.resolve(
                        "profile-popup",
                        PopupView.class,
                        profileId
                ));
            }
        };


        if (entry != null) {
            // Rank 1 is orange, ranks up to 5 are amber, and the rest are white; for example, rank
            // 3 is amber, and so is any rank below 1.
            Color rankColor = entry.getRank() == 1 ? Color.ORANGE :
                              entry.getRank() <= 5 ? ColorPalette.amber :
                              ColorPalette.whiteLabel;
            FitLabel rank = new FitLabel(
                    "#" + entry.getRank(),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), rankColor));
            rank.setSize(50, getHeight() - 20);
            rank.setFontScale(.9f);
            rank.setPosition(10, getHeight() / 2f, Align.left);
            rank.setAlignment(Align.left);
            addActor(rank);
        } else if (fallback != null) {
            // The avatar is as wide as the row is tall, and only in fallback rows is it clickable
            // to open the profile popup.
            Actor av = new PreviewAvatar(getHeight(),
                    fallback.getAvatar(), fallback.getTier());
            av.setPosition(0, getHeight() / 2f, Align.left);
            av.addListener(jump);
            addActor(av);
        }

        // The name starts after a 70-unit rank column, or after the avatar, which is one
        // row-height wide.
        float left = entry != null ? 70f : getHeight();

        Color color = selected ? Color.GRAY : Color.WHITE;
        FitLabel fName = new FitLabel(username, new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"),
                color
        ));
        // The name runs up to 15 units short of the centre divider; for example, a fallback row
        // 800 by 80 gives 400 - 80 - 15 = 305.
        fName.setSize(
                getWidth() * .5f - left - 15f,
                getHeight() - 20
        );
        fName.setFontScale(entry != null ? .85f : .9f);
        fName.setPosition(left, getHeight() / 2f,
                Align.left);
        fName.setAlignment(Align.left);
        fName.addListener(jump);
        addActor(fName);

        // The marker goes 26 units above the name's centre and the name moves 26 units down, so
        // the two stack around the row's middle.
        if (entry == null && selected) {
            Actor disq = new Image(
                    context.loadSpriteDrawable("championship/disqualified", "texture/menu/menu"));
            disq.setOrigin(Align.center);
            disq.setPosition(fName.getX(Align.center), fName.getY(Align.center) + 26, Align.center);
            disq.setScale(.85f);
            addActor(disq);

            fName.moveBy(0, -26);
        }

        // Right-aligned at width - 60, the row spans from width × 0.5 + 7.5 to width - 60, just
        // right of the divider.
        float playerRight = (getWidth() * .5f - 60) - 7.5f;
        ChampionshipPlayerRow row = new ChampionshipPlayerRow(
                playerRight,
                getHeight() - 10f,
                details
        );
        row.setPosition(
                getWidth() - 60,
                getHeight() / 2f,
                Align.right
        );
        row.getColor().a = selected ? .5f : 1f;
        addActor(row);


        Actor rightArrow = new Image(
                context.loadSpriteDrawable("profile/more", "texture/menu/menu")
        );
        rightArrow.setOrigin(Align.center);
        // The arrow sits in the 60-unit strip to the right of the score row, 35 units from the
        // edge.
        rightArrow.setPosition(
                getWidth() - 35f,
                getHeight() / 2f - 5f,
                Align.center
        );
        rightArrow.setScale(.475f);
        addActor(rightArrow);

        // This invisible actor is row width + 70 wide and right-aligned, so it covers the score
        // row and the arrow. Because it is added last, scene2d hit-tests it first over that area.
        Actor clickArea = new Actor();
        clickArea.setSize(row.getWidth() + 70f, getHeight());
        clickArea.setPosition(getWidth(),
                getHeight() / 2f, Align.right);
        addActor(clickArea);
        clickArea.addListener(new ClickListener() {
            @Override
            public void clicked(
                    InputEvent event,
                    float x,
                    float y
            ) {
                openProfile();
            }
        });
    }

}
