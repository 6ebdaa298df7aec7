package ui.bidding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.cards.CardTableView;
import app.content.ModeFactory;
import app.core.GameBase;
import app.events.Event;
import app.events.EventListener;
import app.game.UserProfile;
import app.game.call.CallComment;
import app.game.cards.CardActor;
import app.movie2.MovieFactory;
import app.popup.PopupView;
import app.ui.avatar.AvatarSlot;
import app.ui.meme.MemeSelectionPanel;
import avatar.AvatarView;
import game.session.PlayerSeat;
import meme.MemeEffectFactory;
import taunt.ui.TauntListScreen;
import theme.ColorPalette;
import ui.timer.TimerPanel;
import assets.Assets;

/**
 * One seat of the table screen's SeatGroup: the player's avatar and name, the call and tricks
 * panel below them, the turn timer, and the effects aimed at the seat (comments, taunts, memes,
 * movies, a revealed card, the seat's Farsh cards). Slot 0, the local player's, is wider than
 * tall (see isWide).
 */
public class SeatSlot extends AvatarSlot {

    private static final float AVATAR_SIZE = 110f;
    private static final float PANEL_HEIGHT = 34f;

    private AvatarView avatar;
    private Label nameLabel;
    private SeatScorePanel scorePanel;
    private TimerPanel timer;
    private CardTableView cardTable;
    private CallComment comment;
    private Actor revealedCard;
    private Label scoreLabel;
    private boolean active;
    private boolean highlighted;
    private boolean muted;

    public SeatSlot(int index) {
        super(index);
        setSize(index == 0 ? 240f : 150f, 170f);
        setOrigin(Align.center);
        setTouchable(Touchable.childrenOnly);
        // Created here so the table can reach the panel before the slot is on screen.
        scorePanel = new SeatScorePanel(150f, PANEL_HEIGHT);
        // Tapping a seated player outside the avatar (e.g. the name) opens their profile with the
        // actions on them (mute, add friend, report, kick); a bot (id 0 or less) has no profile.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                PlayerSeat seat = getPlayerData();
                if (event.getButton() != 0 || seat.isEmpty() || seat.getSeatState().getId() <= 0
                        || event.getTarget().isDescendantOf(avatar)) return;
                viewModel.addStageActor(GameBase.resolve("profile-popup-in-game", PopupView.class, seat.getSeatState().getId()));
            }
        });
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        avatar = new AvatarView(AVATAR_SIZE);
        // Taunt effects look their target up by this name.
        avatar.setName("Avatar");
        avatar.setPosition(getWidth() / 2f, getHeight() - AVATAR_SIZE / 2f, Align.center);
        addActor(avatar);
        // Tapping the own avatar opens the memes and movies shown over it; another seat's avatar
        // opens the taunts thrown at that seat. A spectator (practice) has no seat to act from.
        avatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (audioPlayer == null || audioPlayer.isPractice() || getPlayerData().isEmpty()) return;
                viewModel.addActor(getIndex() == 0 ? new MemeSelectionPanel(SeatSlot.this) : new TauntListScreen(SeatSlot.this));
            }
        });

        timer = new TimerPanel(this);
        timer.setPosition(avatar.getX(Align.center), avatar.getY(Align.center), Align.center);
        addActor(timer);

        nameLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        nameLabel.setFontScale(0.7f);
        nameLabel.setSize(getWidth(), 24f);
        nameLabel.setPosition(getWidth() / 2f, avatar.getY() - 2f, Align.top);
        nameLabel.setAlignment(Align.center);
        addActor(nameLabel);

        scorePanel.setPosition(getWidth() / 2f, 0f, Align.bottom);
        addActor(scorePanel);

        scoreLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.goldCoins));
        scoreLabel.setSize(getWidth(), 24f);
        scoreLabel.setPosition(getWidth() / 2f, getHeight(), Align.bottom);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setVisible(false);
        addActor(scoreLabel);

        refresh();
        applyMarks();

        // A player taking or leaving the seat shows at once, also while the table still waits
        // for its players.
        if (gameSession != null) {
            gameSession.addHandler("SeatSlot.refresh_" + getIndex(), new EventListener() {
                @Override
                public void onEvent(Event event) {
                    refresh();
                }
            }, "player_information");
        }
    }

    private void applyMarks() {
        if (avatar == null) return;
        avatar.setFrameColor(highlighted ? ColorPalette.amber : active ? ColorPalette.cornflowerBlue : AvatarView.BACKGROUND_COLOR);
        nameLabel.getColor().a = muted ? 0.5f : 1f;
    }

    /**
     * Shows the seat's player, or the empty avatar when nobody sits here.
     */
    @Override
    public void refresh() {
        if (avatar == null || audioPlayer == null) return;
        PlayerSeat seat = getPlayerData();
        UserProfile player = seat.isEmpty() ? null : seat.getSeatState();
        if (player == null) {
            avatar.showEmptyAvatar();
            nameLabel.setText("");
            return;
        }
        avatar.applyAvatarCode(player.getAvatar(), player.getTier());
        String name = player.getUsername();
        nameLabel.setText(name != null ? name : "");
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        applyMarks();
    }

    /**
     * Marks the seat as the one whose turn it is and runs its turn timer.
     */
    public void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;
        applyMarks();
        if (timer == null) return;
        if (active) timer.show();
        else timer.hide();
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        applyMarks();
    }

    @Override
    public void setWinning(boolean winning) {
        if (nameLabel != null) nameLabel.setColor(winning ? ColorPalette.greenLabel : ColorPalette.redLabel);
        applyMarks();
    }

    @Override
    public void clearRound() {
        if (nameLabel != null) nameLabel.setColor(ColorPalette.whiteLabel);
        applyMarks();
    }

    /**
     * Floats the round's score change above the seat, e.g. "+7" going from 10 to 17.
     */
    @Override
    public void updateScore(int from, int to) {
        if (scoreLabel == null) return;
        int change = to - from;
        scoreLabel.setText(change > 0 ? "+" + change : Integer.toString(change));
        scoreLabel.setColor(change >= 0 ? ColorPalette.greenLabel : ColorPalette.redLabel);
        scoreLabel.clearActions();
        scoreLabel.setVisible(true);
        scoreLabel.getColor().a = 1f;
        scoreLabel.addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.3f), Actions.visible(false)));
    }

    public SeatScorePanel getScorePanel() {
        return scorePanel;
    }

    /**
     * Removes the call shown while bidding.
     */
    public void clearBid() {
        scorePanel.hideBids();
    }

    /**
     * Removes what bidding left on the seat: the comment bubble, a revealed card and the Farsh
     * cards.
     */
    public void clearCallState() {
        if (comment != null) {
            comment.remove();
            comment = null;
        }
        if (revealedCard != null) {
            revealedCard.remove();
            revealedCard = null;
        }
        if (cardTable != null) cardTable.setVisible(false);
    }

    /**
     * Removes the previous round's tricks from the panel.
     */
    public void clearLabels() {
        scorePanel.clearStatus();
    }

    public void setCallColor(int color) {
        scorePanel.setCallColor(color);
    }

    /**
     * Runs the seat's waiting timer from seconds (a player who left has that long to come back).
     */
    public void setTimer(int seconds) {
        if (timer != null) timer.onTick(seconds, true);
    }

    /**
     * The card strip that shows this seat's Farsh cards, placed towards the middle of the table.
     */
    public CardTableView getCardTable() {
        if (cardTable == null) {
            cardTable = new CardTableView(audioPlayer);
            cardTable.setScale(0.5f);
            cardTable.setVisible(false);
            addActor(cardTable);
            float w = cardTable.getWidth() * cardTable.getScaleX();
            float h = cardTable.getHeight() * cardTable.getScaleY();
            switch (getIndex()) {
                case 1: cardTable.setPosition(-w, getHeight() / 2f - h / 2f); break;
                case 2: cardTable.setPosition(getWidth() / 2f - w / 2f, -h); break;
                case 3: cardTable.setPosition(getWidth(), getHeight() / 2f - h / 2f); break;
                default: cardTable.setPosition(getWidth() / 2f - w / 2f, getHeight()); break;
            }
        }
        return cardTable;
    }

    /**
     * Shows a card of this seat face up beside the avatar.
     */
    public void revealCard(int card) {
        if (revealedCard != null) revealedCard.remove();
        CardActor cardActor = new CardActor(audioPlayer.getGameType(), card);
        cardActor.setOrigin(Align.center);
        cardActor.setScale(0.45f);
        float x = getIndex() == 1 ? 0f : getWidth();
        cardActor.setPosition(x, getHeight() / 2f, Align.center);
        revealedCard = cardActor;
        addActor(cardActor);
    }

    /**
     * A speech bubble with one of the fixed comments, beside the avatar, for three seconds.
     */
    public void showComment(int type, int color) {
        if (comment != null) comment.remove();
        int variant = getIndex() == 1 ? Align.left : getIndex() == 3 ? Align.right : Align.top;
        comment = new CallComment(type, variant);
        float x = getIndex() == 1 ? -comment.getWidth() / 2f : getIndex() == 3 ? getWidth() + comment.getWidth() / 2f : getWidth() / 2f;
        float y = getIndex() == 2 ? -comment.getHeight() / 2f : getHeight() + comment.getHeight() / 2f;
        comment.setPosition(x, getIndex() == 1 || getIndex() == 3 ? getHeight() / 2f : y, Align.center);
        final CallComment shown = comment;
        shown.addAction(Actions.sequence(Actions.delay(3f), Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (comment == shown) comment = null;
                shown.remove();
            }
        })));
        addActor(shown);
    }

    private void showOverAvatar(Actor effect) {
        if (effect == null || avatar == null) return;
        effect.setPosition(avatar.getX(Align.center), avatar.getY(Align.center), Align.center);
        addActor(effect);
    }

    /**
     * The seat throws a taunt: a short bounce of its avatar.
     */
    public void showTaunt(int taunt) {
        if (avatar == null) return;
        avatar.addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
    }

    /**
     * A taunt hits this seat: its effect plays over the avatar and removes itself.
     */
    public void showTauntReceived(int taunt) {
        showOverAvatar(ModeFactory.create(taunt));
    }

    public void showMeme(int meme) {
        showOverAvatar(MemeEffectFactory.create(meme));
    }

    public void showMovie(int movie) {
        showOverAvatar(MovieFactory.createMovie(movie));
    }
}
