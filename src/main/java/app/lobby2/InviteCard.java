/*
 * Draws one row card for a player, with an avatar, a name label, an optional status line and a
 * right-aligned area for icon buttons. When the context attaches, the whole layout is built once;
 * the guard in attach stops a second build. Clicks on the left 200 units open the player's profile
 * popup, and clicks elsewhere on the background go to onClick. setMessageBadge and
 * setPresenceStatus share the status label and the name position, so whichever runs last decides
 * the text. showChatPanel and restoreChatPanel share the chatPanel reference.
 */
package app.lobby2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.AssetProvider;
import app.core.GameBase;
import app.popup.PopupView;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import avatar.PreviewAvatar;
import social.Friend;
import theme.ColorPalette;
import ui.common.LabelStyles;
import ui.social.SocialGameButton;

public class InviteCard extends BindableGroup
{
    protected FitLabel nameLabel;
    protected FitLabel statusLabel;

    protected SocialGameButton chatPanel;
    protected ContextTable contentArea;

    /**
     * Set by disableProfile; while true, clicks on the left strip do nothing.
     */
    private boolean profileDisabled;
    /**
     * Marks that attach has already run, so the layout and its listeners are built only once.
     */
    private boolean finished;
    /**
     * Created lazily by the first message badge that has found5 set, and kept so later badges can
     * hide or show it.
     */
    private Actor alertIcon;

    private final String title;
    private final String subtitle;
    private final String iconName;

    private final int userId;

    private final boolean showAcceptButton;
    private final boolean showRejectButton;

    /**
     * Starts at -1, so the first setPresenceStatus call with any status other than -1 lays out the
     * label.
     */
    private int presenceCode = -1;

    public InviteCard(Friend friend)
    {
        // The friend's avatar and tier fill the subtitle and iconName slots. No accept or reject
        // buttons are shown.
        this(friend.getId(), friend.getUsername(), friend.getAvatar(), friend.getTier(), false, false);
    }

    public InviteCard(int userId, String title, String subtitle, String iconName, boolean accept, boolean remove)
    {
        this.userId = userId;
        this.title = title;
        this.subtitle = subtitle;
        this.iconName = iconName;
        this.showAcceptButton = accept;
        this.showRejectButton = remove;

        setSize(705, 125);
    }

    private void addAlertIcon()
    {
        Actor image = alertIcon = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));
        // Sits near the card's top-left corner: 10 units in from the left and 15 units below the
        // top.
        image.setPosition(10, getHeight() - 15, Align.center);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(Align.center);
        image.setScale(0.65f);
        addActor(image);
    }

    @Override
    protected void onContextAttached()
    {
        Actor background = new TiledBackground(getWidth(), getHeight(), 2);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        background.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Only the primary button (index 0) counts, so right or middle clicks are ignored.
                if (event.getButton() != 0)
                    return;

                onClick();
            }
        });

        // Drawn 7.5 units taller than the card and shifted 3 units left, so it slightly overflows
        // the card's edges.
        Actor avatar = new PreviewAvatar(getHeight() + 7.5f, subtitle, iconName);
        avatar.setPosition(-3, getHeight() / 2f, Align.left);
        addActor(avatar);

        // The name's style is picked from iconName, which for a Friend card is the player's tier.
        Label.LabelStyle style = LabelStyles.createLabelStyle(context, iconName);
        nameLabel = new FitLabel(title, style, 0.475f);
        nameLabel.setSize(300, 50);
        nameLabel.setAlignment(Align.left);
        nameLabel.setPosition(122, getHeight() / 2f, Align.left);

        nameLabel.setTouchable(Touchable.disabled);
        addActor(nameLabel);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        statusLabel = new FitLabel("", labelStyle);
        statusLabel.setSize(150, 30);
        statusLabel.setTouchable(Touchable.disabled);
        statusLabel.setFontScale(0.7f);
        // Stays hidden until a message badge or presence status is set. Either one also moves the
        // name label up to make room.
        statusLabel.setVisible(false);
        addActor(statusLabel);

        contentArea = new BindableTable();
        contentArea.align(Align.right);
        contentArea.setSize(230, getHeight());
        contentArea.setPosition(getWidth() - 20f, getHeight() / 2f, Align.right);
        // childrenOnly lets the buttons receive touches while the empty parts of the area pass
        // clicks through to the background below.
        contentArea.setTouchable(Touchable.childrenOnly);
        addActor(contentArea);

        // Reject is added before accept, so it sits to the left of accept in the right-aligned
        // row.
        if (showRejectButton)
            addContent(new IconButton("reject-btn") { @Override protected void onPressed() { onReject(); } });

        if (showAcceptButton)
            addContent(new IconButton("accept-btn") { @Override protected void onPressed() { onAccept(); } });


        // Invisible 200-unit-wide hit area at the card's left edge, over the avatar and name. It
        // is added after the background, so it is hit first there and opens the profile instead of
        // calling onClick.
        Actor realBg = new Actor();
        realBg.setSize(200, getHeight());
        addActor(realBg);

        realBg.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (event.getButton() != 0)
                    return;

                openProfile();
            }
        });
    }

    @Override
    public void attach(AssetProvider assets)
    {
        if (finished) return;
        finished = true;

        super.attach(assets);
    }

    public void addContent(IconButton content)
    {
        // Each button is separated from the one to its left by 15 units.
        contentArea.add(content).spaceLeft(15f);
    }

    public void showChatPanel()
    {
        // The reference is kept so restoreChatPanel can re-add the same button after the area is
        // cleared.
        addContent(chatPanel = new SocialGameButton());
    }

    public void restoreChatPanel()
    {
        // Removes every button, including accept and reject. Only the chat button comes back, and
        // only if showChatPanel has been called.
        contentArea.clear();
        if (chatPanel != null)
            addContent(chatPanel);
    }

    /**
     * These three hooks do nothing by default; subclasses override the ones they need.
     */
    protected void onClick()
    {

    }

    protected void onAccept()
    {

    }

    protected void onReject()
    {

    }

    protected void openProfile()
    {
        if (profileDisabled) return;
        // A user id of zero or below gives no profile to open.
        if (userId <= 0) return;
        PopupView popup = GameBase.resolve("profile-popup", PopupView.class, userId);
        ((MainMenu) viewModel).showPopup(popup);
    }

    public void disableProfile()
    {
        this.profileDisabled = true;
    }

    public void setMessageBadge(int count, boolean found5)
    {
        // Moves the name up to make room for the status line. With its height of 50 and its top at
        // 107, the name's bottom is at 57, so the status top lands at 57 - 6 = 51.
        nameLabel.setPosition(122, 107, Align.topLeft);
        statusLabel.setPosition(nameLabel.getX() + 2f, nameLabel.getY() - 6f, Align.topLeft);
        statusLabel.setVisible(true);

        // The count is passed to the localized "messages" text, which is expected to build the
        // message line from it.
        String text = Localization.getText("messages", count);
        statusLabel.setText(text);

        statusLabel.setColor(found5 ? ColorPalette.orange : Color.GRAY);

        // The alert icon is added once and shown only while found5 is true.
        if (found5 && alertIcon == null) addAlertIcon();
        if (alertIcon != null) alertIcon.setVisible(found5);
    }

    public void setPresenceStatus(int status, String tablePreview)
    {
        // The chat button's target is updated even when the status repeats.
        if (chatPanel != null) chatPanel.setTarget(tablePreview);
        if (presenceCode == status) return;
        presenceCode = status;

        nameLabel.setPosition(122, 107, Align.topLeft);
        statusLabel.setPosition(nameLabel.getX() + 2f, nameLabel.getY() - 6f, Align.topLeft);
        statusLabel.setVisible(true);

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

            // Any code other than 1, 2 or 3, including 0 or a negative value, shows as offline.
            default:
                statusLabel.setText(Localization.getText("offline"));
                statusLabel.setColor(Color.GRAY);
                break;
        }
    }
}
