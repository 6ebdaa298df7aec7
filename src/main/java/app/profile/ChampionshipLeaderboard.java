/*
 * A championship leaderboard panel. It shows a scrolling list with one entry widget per
 * leaderboard entry under a column header, or an empty-state graphic when the leaderboard is
 * empty. When the user has joined, an extra entry is pinned below the list. That entry is built
 * from the session's profile, the user's score and the disqualification flag. All layout is built
 * in onContextAttached from the championship passed to the constructor.
 */
package app.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import championship.Championship;
import championship.LeaderboardEntry;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.widget.FitLabel;
import app.popup.PopupBackground;
import app.text.Localization;
import app.profile2.UserProfile;
import assets.Assets;
import app.GameApp;

public class ChampionshipLeaderboard extends BindableGroup {

	private final Championship championship;
	
	public ChampionshipLeaderboard(float width, float height, Championship championship) {
		this.championship = championship;
		setSize(width, height);
        setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.6f, true, Align.left);
		background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
		
        float offset;
        // Height reserved at the bottom for the pinned user entry, which is also used as that
        // entry's height.
        if(championship.isJoined()) offset = 140f;
        else offset = 0f;
        
		BindableTable cards = new BindableTable();
		cards.align(Align.top);
		bindChildren(cards);
		
		// leave room for the column header when there are entries
		float t1 = championship.getLeaderboard().isEmpty() ? 0f : 55f;
		
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		ContextScrollPane scroll = new ContextScrollPane(cards, style);
		scroll.setScrollingDisabled(true, false);
		// The scroll height subtracts the margins, the 55 header band and the pinned entry. For a
		// joined panel 800 high that is 800 - 35 - 55 - 140 = 570. The 55 is subtracted whether or
		// not the leaderboard is empty.
		scroll.setSize(getWidth() - 30f, getHeight() - (championship.isJoined() ? 35f : 25f) - 55f - offset);
		// The top edge sits 10 below the header when there is one, and otherwise 10 below the
		// panel top.
		scroll.setPosition(getWidth() / 2f, getHeight() - t1 - 10f, Align.top);
		addActor(scroll);
		
		float width = scroll.getWidth();
			
		if(championship.getLeaderboard().isEmpty()) {
			ContextGroup empty = createEmptyState(width);
			// The empty state is centred on the scroll pane, not on the whole panel.
			empty.setPosition(scroll.getX(Align.center), scroll.getY(Align.center), Align.center);
			addActor(empty);
		} else {
			ChampionshipHeader header = new ChampionshipHeader(width, 55f);
			// The header's top sits 7.5 below the panel top, above the scroll pane's top at height
			// - 65.
			header.setPosition(getWidth() / 2f, getHeight() - 7.5f, Align.top);
			addActor(header);
			
			for(LeaderboardEntry entry : championship.getLeaderboard()) {
				// Each row is 73 high, with 7.5 of spacing below it.
				ProfileEntryWidget card = new ProfileEntryWidget(width, 73f, championship.getId(), entry);
				cards.add(card).spaceBottom(7.5f).row();
			}
		}
			
		if(championship.isJoined()) {
			UserProfile profile = GameApp.getSessionManager().getProfile();
			// Uses the session profile rather than a leaderboard entry, so it shows even when the
			// user is not in the listed entries.
			ProfileEntryWidget entry = new ProfileEntryWidget(width, offset, championship.getId(), championship.getUserScore(), profile, championship.isDisqualified());
			// Pinned 15 above the panel bottom, inside the band reserved by offset.
			entry.setPosition(getWidth() / 2f, 15f, Align.bottom);
			addActor(entry);
		}
	}
	
	private ContextGroup createEmptyState(float width){
        ContextGroup group = new ContextGroup();
        group.setSize(width, 300f);
        group.setPosition(getWidth() / 2f, getHeight() / 2f - 10f, Align.center);
        group.setOrigin(Align.center);

        Actor warning = new Image(Assets.getRegion("championship/no-data", "texture/menu/menu"));
        warning.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.bottom);
        group.addActor(warning);

        Label.LabelStyle style = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.GRAY);
        FitLabel description = new FitLabel(Localization.getText("championship-empty-leaderboard"), style);
        description.setSize(group.getWidth() - 50f, 50f);
        description.setPosition(group.getWidth() / 2f, warning.getY(Align.bottom) - 10f, Align.top);
        description.setAlignment(Align.center);
        description.setFontScale(0.65f);
        group.addActor(description);

        return group;
    }
	
}
