/*
 * Stays hidden until show loads the friend list, then fills itself with a FriendListPopup. Guests
 * get an empty list at once; others wait for requestFriendList, and a failed request is only
 * logged, leaving the popup hidden. The dismissed flag stops a late callback from showing the
 * popup after dismiss, which also unregisters the list from the chat updater.
 */
package app.invite;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.callback.ResultCallback;
import app.profile2.ProfileSessionManager;
import app.screen.StageScreen;
import app.social.SessionUpdater;
import logging.Log2;
import social.Friend;
import ui.button.BaseWidget;

public class InvitePopup extends BaseWidget
{
	private SessionUpdater host;
	private boolean dismissed;

	public InvitePopup()
	{
		setSize(550, 500);
		setOrigin(Align.center);
		setVisible(false);
	}

	private void showFriends(Array<Friend> friends)
	{
		if(dismissed)
			return;

		// Clearing first replaces any list shown by an earlier call.
		clearChildren();
		setVisible(true);

		// the list is made shorter when there are no friends to show
		float offset = friends.isEmpty() ? 150 : 0;
		// With no friends the list is 350 tall instead of 500.
		FriendListPopup list = new FriendListPopup(getHeight()-offset, friends);
		list.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(list);

		host = audioPlayer.getChat();
		if(host != null)
		{
			// Marked urgent only when there are friends, and the list is registered as the refresh
			// listener; dismiss undoes both.
			host.setUrgent(!friends.isEmpty());
			host.setRefreshListener(list);
		}
	}

	public void dismiss(boolean transition)
	{
		dismissed = true;
		if(host != null)
		{
			host.setUrgent(false);
			host.setRefreshListener(null);
		}

		if(!transition)
		{
			remove();
		}
		else
		{
			clearActions();
			// Grows to 1.1 and fades out together over 0.035 seconds, then removes itself.
			addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f),
			                                            Actions.alpha(0, 0.035f)), Actions.removeActor()));
		}
	}

	@Override
	public void prepare(StageScreen screen, int newWidth, int newHeight)
	{
		setScale(screen.getScaleOffset()+1);
		setPosition(screen.getWidth()/2, screen.getHeight()/2*screen.getScaleY()+30, Align.center);
	}

	public void show()
	{
		if(dismissed)
			return;

		ProfileSessionManager session = audioPlayer.getHost().getPrefs();
		if(session.getProfile().isGuest())
		{
			showFriends(new Array<>());
		}
		else
		{
			session.requestFriendList(new ResultCallback<Array<Friend>>()
			{
				@Override
				public void onSuccess(Array<Friend> friends)
				{
					showFriends(friends);
				}

				@Override
				public void onFailure(Throwable cause)
				{
					Log2.exception(cause);
				}
			}, true);
		}
	}
}
