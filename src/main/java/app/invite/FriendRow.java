/*
 * Draws one friend entry: avatar, tier-styled name, an online status line and, at the right,
 * either an invite button, an "invited" mark or an "unqualified" mark. onContextAttached builds
 * all children once and keeps the three right-hand parts hidden; setStatus then decides which one
 * shows. Taps go to the empty hooks onProfileTap and onInviteTap, which FriendListPopup overrides
 * in an anonymous subclass.
 */
package app.invite;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.AssetProvider;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import avatar.PreviewAvatar;
import social.Friend;
import theme.ColorPalette;
import ui.button.LabeledButton;
import ui.common.LabelStyles;

public class FriendRow extends ContextGroup
{
	private final Friend friend;
	/**
	 * Fixed at construction; when false, setStatus never shows the invite button or the invited
	 * mark.
	 */
	private final boolean canInvite;
	private ContextTable invitedGroup;
	private ContextTable unqualifiedGroup;
	private LabeledButton inviteButton;
	private FitLabel statusLabel;
	/**
	 * Set on the first attach, so later attaches skip super.attach.
	 */
	private boolean handled;

	public FriendRow(Friend friend, boolean canInvite)
	{
		this.friend = friend;
		this.canInvite = canInvite;
		setSize(482, 66);
		setOrigin(Align.topLeft);
	}

	@Override
	protected void onContextAttached()
	{
		// Built at ten times the row size and scaled by 0.1, so it covers the 482 by 66 row; touch
		// is disabled so it never takes taps.
		Actor back = new PopupBackground(getWidth()*10, getHeight()*10, 1, true, 2);
		back.setTouchable(Touchable.disabled);
		back.setScale(0.1f);
		back.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(back);

		Actor image = new PreviewAvatar(75, friend.getAvatar(), friend.getTier());
		image.setPosition(-4, -4);
		addActor(image);

		FitLabel name = new FitLabel(friend.getUsername(), LabelStyles.createLabelStyle(context, friend.getTier()));
		name.setSize(230, 30);
		name.setAlignment(Align.left);
		name.setPosition(image.getX(Align.right)+3, image.getY(Align.right)+15, Align.left);
		name.setFontScale(0.3f);
		addActor(name);

		statusLabel = new FitLabel("", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		statusLabel.setSize(75, 20);
		statusLabel.setFontScale(0.462f);
		// With language "arb" the status line sits 3 units higher than for other languages.
		if(Localization.getLanguage().equals("arb"))
			statusLabel.setPosition(name.getX(), getHeight()/2-23+10, Align.left);
		else
			statusLabel.setPosition(name.getX(), getHeight()/2-23+7, Align.left);

		addActor(statusLabel);

		invitedGroup = new ContextTable();
		invitedGroup.setTouchable(Touchable.disabled);
		invitedGroup.setSize(130, 50);
		invitedGroup.setPosition(getWidth()-10, getHeight()/2, Align.right);
		invitedGroup.setVisible(false);
		addActor(invitedGroup);

		Image check = new Image(context.loadSpriteDrawable("logo/correct", "texture/game/game"));
		check.setTouchable(Touchable.disabled);
		invitedGroup.add(check).padRight(7).size(30, 30);

		Label inviteText = new Label(Localization.getText("invited"), new Label.LabelStyle(context.loadFont("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
		inviteText.setAlignment(Align.center);
		inviteText.setFontScale(0.3f);
		inviteText.setOrigin(Align.left);
		inviteText.setTouchable(Touchable.disabled);

		if(Localization.getLanguage().equals("arb"))
			invitedGroup.add(inviteText).padBottom(5);
		else
			invitedGroup.add(inviteText).padBottom(3);

		inviteButton = new LabeledButton(250, 91, Align.center, "invite", "logo/invite", 1, 0.65f);
		inviteButton.setScale(0.5f);
		inviteButton.setPosition(getWidth()+50, getHeight()/2, Align.right);
		inviteButton.setVisible(false);
		addActor(inviteButton);
		inviteButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Hides the button and shows the invited mark at once, before any status update.
				// Disabling touch keeps a second click from inviting twice until setStatus enables
				// it again.
				inviteButton.setTouchable(Touchable.disabled);
				inviteButton.setVisible(false);
				invitedGroup.setVisible(true);
				onInviteTap(friend.getId());
			}
		});

		// Invisible strip 200 units wide over the avatar and name, used as the profile tap target;
		// only left-button clicks count.
		Actor view = new Actor();
		view.setSize(200, getHeight());
		addActor(view);
		view.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if(event.getButton() != Input.Buttons.LEFT)
					return;

				onProfileTap(friend.getId());
			}
		});

		unqualifiedGroup = new ContextTable();
		unqualifiedGroup.setTouchable(Touchable.disabled);
		unqualifiedGroup.setSize(130, 50);
		unqualifiedGroup.setPosition(getWidth()-15, getHeight()/2, Align.right);
		unqualifiedGroup.setVisible(false);
		addActor(unqualifiedGroup);

		Image cross = new Image(context.loadSpriteDrawable("logo/unqualified", "texture/game/game"));
		cross.setTouchable(Touchable.disabled);
		unqualifiedGroup.add(cross).padRight(7).size(28, 28);

		Label unqualifiedText = new Label(Localization.getText("unqualified"), new Label.LabelStyle(context.loadFont("font/game/exo-bold-outline"), ColorPalette.lightGray));
		unqualifiedText.setAlignment(Align.center);
		unqualifiedText.setFontScale(0.28f);
		unqualifiedText.setOrigin(Align.left);
		unqualifiedText.setTouchable(Touchable.disabled);

		if(Localization.getLanguage().equals("arb"))
			unqualifiedGroup.add(unqualifiedText).padBottom(5);
		else
			unqualifiedGroup.add(unqualifiedText).padBottom(3);
	}

	@Override
	public void attach(AssetProvider provider)
	{
		// Only the first call reaches super.attach. FriendListPopup re-adds its cached rows on
		// each refresh, and those later calls return at once.
		if(handled)
			return;

		handled = true;
		super.attach(provider);
	}

	/**
	 * Hooks that do nothing here; FriendListPopup overrides both to open the profile popup and
	 * send the invite.
	 */
	protected void onProfileTap(int id)
	{

	}

	protected void onInviteTap(int id)
	{

	}

	// status: 0 offline, 1 available, 2 playing, 3 spectating
	public void setStatus(int status, boolean invited)
	{
		// Needs onContextAttached to have run, since it uses the groups and labels made there.
		// Pending actions are cleared before visibility is set. The invite button shows only for
		// status 1 when not yet invited: status 1 with invited false shows the button, while
		// status 2 hides it and shows the orange playing label.
		invitedGroup.clearActions();
		inviteButton.clearActions();
		invitedGroup.setVisible(invited);
		inviteButton.setVisible(status == 1 && !invited);
		inviteButton.setTouchable(Touchable.enabled);

		unqualifiedGroup.clearActions();
		unqualifiedGroup.setVisible(false);

		switch (status)
		{
			case 1:
				statusLabel.setText(Localization.getText("available"));
				statusLabel.setColor(ColorPalette.greenLabel);
				break;
			case 2:
				statusLabel.setText(Localization.getText("playing"));
				statusLabel.setColor(ColorPalette.orange);
				break;
			case 3:
				statusLabel.setText(Localization.getText("spectating"));
				statusLabel.setColor(ColorPalette.orange);
				break;
			// Any value outside 1 to 3, including the 0 used for friends without online state,
			// shows as offline in gray.
			default:
				statusLabel.setText(Localization.getText("offline"));
				statusLabel.setColor(Color.GRAY);
				break;
		}

		// Applied last so it overrides the choices above: an unqualified friend never gets the
		// button or the invited mark. The unqualified mark shows for every status except 0, so
		// status 1 shows it and status 0 leaves the right side empty.
		if(!canInvite)
		{
			inviteButton.setVisible(false);
			invitedGroup.setVisible(false);
			unqualifiedGroup.clearActions();
			unqualifiedGroup.setVisible(status != 0);
		}
	}
}
