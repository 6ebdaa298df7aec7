/*
 * A 1100 by 900 popup that loads one player's standing in one championship and lists the game and
 * edit entries recorded for it. It moves through three views, and each view clears all children
 * first. Attaching starts the loading view, whose request leads to the games view on success or
 * the error view on failure. The error view's retry button starts loading again. The games view
 * shows the player's avatar, name and score between two dividers, with a vertically scrolling
 * table of rows below them. Tapping the avatar or name opens that player's profile popup through
 * the main menu.
 */
package app.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import championship.EditEntry;
import championship.GameEntry;
import championship.UserStanding;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.menu.ThinDivider;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.menu2.MainMenu;
import app.core.GameBase;
import app.callback.ResultCallback;
import avatar.AvatarView;
import ui.championship2.ChampionshipHeaderRow;
import ui.championship2.ChampionshipStandingRow;
import ui.championship2.ChampionshipWarningRow;

import theme.ColorPalette;
import app.text.Localization;
import assets.Assets;
import app.GameApp;

public class ChampionshipGamesPopup extends BindableGroup implements PopupView {

	private final String championshipId;
	private final int playerId;
	
	public ChampionshipGamesPopup(int playerId, String championshipId) {
		this.playerId = playerId;
		this.championshipId = championshipId;
		setSize(1100, 900);
        setOrigin(Align.center);
	}

	private void showErrorState() {
		// Clearing first lets this view replace the loading spinner in place.
		clearChildren();
		
    	PopupBackground popup = new PopupBackground(getWidth(), getHeight(), 0.65f);
    	addActor(popup);
    	
    	Actor warning = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
    	// The warning icon's bottom sits 25 above the centre, and the message's top sits 25 below
    	// the icon's bottom.
    	warning.setPosition(getWidth() / 2f, getHeight() / 2f + 25f, Align.bottom);
    	addActor(warning);
    	
    	FitLabel actor2 = new FitLabel(Localization.getText("sorry-unknown-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
    	actor2.setWidth(getWidth() - 100f);
    	actor2.setAlignment(Align.center);
    	actor2.setPosition(getWidth() / 2f, warning.getY(Align.bottom) - 25f, Align.top);
    	addActor(actor2);
    	
    	NotificationButton button = new NotificationButton(getWidth() - 100f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
    		@Override
    		protected void onPressed() {
    			// Retry goes back through the loading view, which clears this error view and sends
    			// a new request.
    			showLoading();
    		}
    	};
    	
    	button.setPosition(getWidth() / 2f, 160f, Align.bottom);
    	addActor(button);
	}
	
	private void showLoading() {
		clearChildren();
		
		PopupBackground popup = new PopupBackground(getWidth(), getHeight(), 0.65f);
    	addActor(popup);
    	
    	LoadingSpinner spinner = new LoadingSpinner();
    	spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    	addActor(spinner);
		
    	// The result arrives through this callback, and both outcomes rebuild the children, so the
    	// spinner is removed either way.
    	GameApp.getSessionManager().requestChampionshipUserView(playerId, championshipId, new ResultCallback<UserStanding>() {
			@Override
			public void onSuccess(UserStanding standing) {
				showGames(standing);
			}
			
			@Override
			public void onFailure(Throwable e) {
				showErrorState();
			}
		});
	}
	
	private void showGames(UserStanding standing) {
		clearChildren();
		
		PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.65f);
    	addActor(background);
    	
    	// Three dividers split the popup: one at height - 100 under the title, one at 270 above
    	// the list and one at 100 above the back button. The player block sits between the lower
    	// two.
    	Actor divider1 = new ThinDivider(getWidth() - 80f);
    	divider1.setPosition(40f, getHeight() - 100f);
    	addActor(divider1);
    	
    	FitLabel title = new FitLabel(Localization.getText("championship-games"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
    	// The title band is the space above the top divider minus 20: 900 - 800 - 20 = 80 high.
    	title.setSize(getWidth(), getHeight() - divider1.getY() - 20f);
    	title.setFontScale(1.15f);
    	title.setPosition(getWidth() / 2f, divider1.getY() + 5f, Align.bottom);
    	title.setAlignment(Align.center);
    	addActor(title);
    	
    	Actor divider2 = new ThinDivider(getWidth() - 80f);
    	divider2.setPosition(40f, 100f);
    	addActor(divider2);
    	
		BackButton back = new BackButton() {
			@Override
			protected void onSelected() {
				// Back closes with the scale-and-fade animation from close.
				ChampionshipGamesPopup.this.close(true);
			}
		};
		
		back.setScale(0.7f);
		back.setPosition(-5f, 7f);
		addActor(back);
		
    	Actor divider3 = new ThinDivider(getWidth() - 80f);
    	divider3.setPosition(40f, 270f);
    	addActor(divider3);
		
    	// The avatar and the name share this listener. The cast requires the bound view model to
    	// be a MainMenu, and any other type makes the click throw ClassCastException.
    	ClickListener listener = new ClickListener() {
    		@Override
			public void clicked(InputEvent event, float x, float y) {
    			((MainMenu) viewModel).showPopup(GameBase.resolve("profile-popup", PopupView.class, playerId));
			}
    	};
    	
    	// The avatar size is the gap between the lower dividers plus 10: |270 - 100| + 10 = 180.
    	// It is centred vertically at (270 + 100) / 2 = 185.
    	AvatarView image = new AvatarView(Math.abs(divider3.getY() - divider2.getY()) + 10f);
    	image.setPosition(25f, (divider3.getY() + divider2.getY()) / 2f, Align.left);
    	addActor(image);
    	image.applyAvatarCode(standing.getAvatar(), standing.getTier());
    	image.addListener(listener);
    	
    	FitLabel name = new FitLabel(standing.getName(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
    	name.setSize(300f, 75f);
    	name.setFontScale(1f);
    	// The name starts 7.5 left of the avatar's right edge and shares its vertical centre.
    	name.setPosition(image.getX(Align.right) - 7.5f, image.getY(Align.center), Align.left);
    	name.setAlignment(Align.left);
    	addActor(name);
    	name.addListener(listener);
    	
    	ChampionshipPlayerRow score = new ChampionshipPlayerRow(400f, 80f, standing.getScore(), true);
    	// The score row's right edge is at 1000 and its centre is at 165, 20 below the avatar's
    	// centre. The header row is placed 12 above the score row's top.
    	score.setPosition(getWidth() - 100f, (divider3.getY() + divider2.getY()) / 2f - 20f, Align.right);
    	score.setScale(1.25f);
    	addActor(score);
    	
    	ChampionshipHeaderRow column = new ChampionshipHeaderRow(500f, 50f);
    	column.setPosition(score.getX(Align.center), score.getY(Align.top) + 12f, Align.bottom);
    	addActor(column);
    	
    	BindableTable cards = new BindableTable();
		cards.align(Align.top);
		cards.pad(10f);
		bindChildren(cards);
		
    	ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		ContextScrollPane scroll = new ContextScrollPane(cards, style);
		// The list runs from just above the middle divider to 105 below the top: 900 - 270 - 105 =
		// 525 high.
		scroll.setSize(getWidth(), getHeight() - divider3.getY() - 105f);
		scroll.setPosition(getWidth() / 2f, divider3.getY(Align.top) + 1.5f, Align.bottom);
		// Horizontal scrolling is off and vertical scrolling is on.
		scroll.setScrollingDisabled(true, false);
		addActor(scroll);
    	
    	// With no entries, an empty-state graphic is laid over the scroll area and the table stays
    	// empty.
    	if(standing.getEntries().isEmpty()) {
    		ContextGroup empty = createEmptyState(scroll.getWidth() - 100f);
    		empty.setPosition(scroll.getX(Align.center), scroll.getY(Align.center), Align.center);
			addActor(empty);
    	} else {
    		// Rows are 80 narrower than the scroll pane, and each row is followed by 10 of
    		// spacing.
    		float width = scroll.getWidth() - 80f;
	    	// Entries that are neither GameEntry nor EditEntry are skipped without a row.
	    	for(Object object : standing.getEntries()) {
	    		if(object instanceof GameEntry) {
	    			GameEntry entry = (GameEntry) object;
	    			ChampionshipStandingRow game = new ChampionshipStandingRow(width, entry);
	    			cards.add(game).spaceBottom(10f).row();
	    		} else if(object instanceof EditEntry) {
	    			EditEntry entry = (EditEntry) object;
	    			ChampionshipWarningRow warning = new ChampionshipWarningRow(width, entry);
	    			cards.add(warning).spaceBottom(10f).row();
	    		}
	    	}
    	}
	}
	
	/**
	 * Builds a 300-high group with the no-data icon sitting on its middle and a grey caption below
	 * it. The position set here is replaced by the caller, which centres the group on the scroll
	 * pane.
	 */
	private ContextGroup createEmptyState(float width){
        ContextGroup group = new ContextGroup();
        group.setSize(width, 300f);
        group.setPosition(getWidth() / 2f, getHeight() / 2f - 10f, Align.center);
        group.setOrigin(Align.center);

        Actor warning = new Image(Assets.getRegion("championship/no-data", "texture/menu/menu"));
        warning.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.bottom);
        group.addActor(warning);

        Label.LabelStyle style = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.GRAY);
        FitLabel description = new FitLabel(Localization.getText("championship-empty-games"), style);
        description.setSize(group.getWidth() - 50f, 50f);
        description.setPosition(group.getWidth() / 2f, warning.getY(Align.bottom) - 10f, Align.top);
        description.setAlignment(Align.center);
        description.setFontScale(0.65f);
        group.addActor(description);

        return group;
    }
	
	@Override
	public boolean isDismissable() {
		return true;
	}

	@Override
	public boolean isCloseOnBackdrop() {
		// Taps on the backdrop do not close this popup; the back button calls close instead.
		return false;
	}
	
	@Override
	protected void onContextAttached() {
		showLoading();
	}

	@Override
	public void close(boolean animated) {
		if(animated) {
			// Grows to 1.1 and fades out together over 0.035 s, then detaches itself. Without
			// animation it is removed at once.
			addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
		} else remove();
	}

}
