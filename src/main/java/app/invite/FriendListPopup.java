/*
 * Shows a scrollable list of friends that can be invited, built once when attached to its context
 * and reordered on each refresh. The constructor keeps a private copy of the friend array.
 * onContextAttached lays out the frame, title, scroll pane and InviteLinkButton, then calls
 * refreshRows, which sorts the copy and refills the table with FriendRow instances cached per
 * friend id. refresh runs the same pass again, and each row's status comes from the cached
 * SocialState. With no friends an empty-list image and label are shown instead of rows.
 */
package app.invite;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.core.GameBase;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.social.FriendOrderComparator;
import app.social.OnlineFriend;
import app.social.Refreshable;
import app.social.SocialState;
import app.text.Localization;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import social.Friend;
import social.FriendNameComparator;
import theme.ColorPalette;
import ui.button.BaseWidget;
import ui.button.DividerLine;
import assets.Assets;

public class FriendListPopup extends BaseWidget implements Refreshable
{
	/**
	 * Rows keyed by friend id, so every refresh reuses the same FriendRow for a friend instead of
	 * building a new one.
	 */
	private final ObjectMap<Integer, FriendRow> rows = new ObjectMap<>();
	private final Array<Friend> friends;
	private ContextTable listGroup;

	public FriendListPopup(float height, Array<Friend> friendsRef)
	{
		// Copied so the sorts in refreshRows reorder this popup's array, not the caller's.
		this.friends = new Array<>(friendsRef);

		setSize(550, height);
		setOrigin(Align.center);
		// Starts fully transparent; onContextAttached fades it in over 0.15 seconds.
		getColor().a = 0;
	}

	private void refreshRows()
	{
		if(friends.isEmpty())
			return;

		SocialState state = audioPlayer.getHost().getPrefs().getCachedPayload();

		// Three stable sorts in a row: the last pass is the main key and ties keep the order from
		// earlier passes. The result follows FriendOrderComparator when a state exists, then puts
		// friends whose rank reaches the round ahead of the rest, then orders by name.
		friends.sort(new FriendNameComparator());
		friends.sort(new FriendRankComparator(audioPlayer.getConfig().getRound()));

		if(state != null)
			friends.sort(new FriendOrderComparator(state, true));

		// listGroup is created in onContextAttached, so this point must not be reached before
		// attach while friends exist; the table is emptied and rows are re-added in sorted order.
		listGroup.clear();
		for(Friend friend : friends)
		{
			FriendRow row = rowFor(friend);
			listGroup.add(row).padBottom(7).row();
			// Rows are added to the table before their status is set.
			OnlineFriend onlineFriend = (state == null) ? null : state.getFriend(friend.getId());
			// a friend without online state counts as offline (status 0)
			row.setStatus(onlineFriend == null ? 0 : onlineFriend.getStatus(), audioPlayer.isInvited(friend.getId()));
		}
	}

	private FriendRow rowFor(Friend friend)
	{
		FriendRow friendRow = rows.get(friend.getId());
		if(friendRow != null)
			return friendRow;

		// Decided once, when the row is first created: a friend qualifies when their rank is at
		// least the current round, the same rule FriendRankComparator sorts by.
		boolean canInvite = friend.getRank() >= audioPlayer.getConfig().getRound();
		friendRow = new FriendRow(friend, canInvite)
		{
			@Override
			protected void onProfileTap(int id)
			{
				FriendListPopup.this.viewModel.addStageActor(GameBase.resolve("profile-popup-in-game", PopupView.class, id, true));
			}

			@Override
			protected void onInviteTap(int id)
			{
				FriendListPopup.this.audioPlayer.invitePlayer(id);
			}
		};
		rows.put(friend.getId(), friendRow);
		return friendRow;
	}

	@Override
	protected void onContextAttached()
	{
		addAction(Actions.alpha(1, 0.15f));

		Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f);
		background.setPosition(getWidth()/2, getHeight(), Align.top);
		addActor(background);

		Actor divider = new DividerLine(getWidth()-60);
		divider.setPosition(getWidth()/2, getHeight()-70, Align.center);
		addActor(divider);

		FitLabel nTitle = new FitLabel(Localization.getText("pre-game-friends-invite"), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		nTitle.setAlignment(Align.center);
		nTitle.setFontScale(0.66f);
		nTitle.setPosition(getWidth()/2, getHeight()-10, Align.top);
		addActor(nTitle);

		listGroup = new ContextTable();
		listGroup.align(Align.top);
		listGroup.padTop(10);
		ContextScrollPane clipBounds = new ContextScrollPane(listGroup, new ScrollPane.ScrollPaneStyle());
		// Leaves 72 units above the pane and 109 below it. With a height of 500 the pane is 319
		// tall and its bottom sits at y 109, so the second divider lands at y 107 and the link
		// button's top at 101.5.
		clipBounds.setSize(getWidth()-65, getHeight()-101-80);
		clipBounds.setPosition(getWidth()/2, getHeight()-72, Align.top);
		addActor(clipBounds);

		Actor divider2 = new DividerLine(getWidth()-60);
		divider2.setPosition(getWidth()/2, clipBounds.getY(Align.bottom)-2, Align.center);
		addActor(divider2);

		Actor iButton = new InviteLinkButton();
		iButton.setPosition(getWidth()/2, clipBounds.getY(Align.bottom)-7.5f, Align.top);
		addActor(iButton);

		// The placeholder is added alongside the list; refreshRows returns early for an empty
		// array, so no rows are drawn over it.
		if(friends.isEmpty())
		{
			Actor image = new Image(Assets.loadSpriteDrawable("misc/forever-alone", "texture/game/game"));
			image.setPosition(getWidth()/2, getHeight()/2+-15-2.5f, Align.bottom);
			image.setOrigin(Align.center);
			image.setScale(0.65f);
			addActor(image);

			FitLabel text = new FitLabel(Localization.getText("friend-list-empty"), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
			text.setAlignment(Align.center);
			text.setFontScale(0.6f);
			text.setPosition(getWidth()/2, getHeight()/2+-15-10, Align.center);
			addActor(text);
		}

		refreshRows();
	}

	@Override
	public void refresh()
	{
		refreshRows();
	}
}
