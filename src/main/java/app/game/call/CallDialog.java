/*
 * Presents the bidding popup for one call request: a grid of level cards, a row of suit cards,
 * action buttons and optional quick comments. onContextAttached groups the offered calls into
 * callsByCard, mapping each level to its allowed suits, and lays out the actors. It then runs
 * refreshCards, which picks the first valid level and, through refreshCallButtons, the first valid
 * suit. Taps move the two selection highlights via selectCard and selectCall, and the action
 * buttons send the chosen or special call through app and close the dialog. The second constructor
 * reuses the layout for a double question with no calls, offering only double or redouble.
 */
package app.game.call;

import app.popup.Dismissible;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.screen.StageScreen;
import ui.button.BaseWidget;
import app.ui.context.ContextTable;
import game.CallCodec;
import settings.SettingsStore;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CallRequestPacket;
import com.melbeno.pockettarneeb.packets.DoubleQuestionPacket;

import java.util.ArrayList;
import java.util.HashMap;
import assets.Assets;

public class CallDialog extends BaseWidget implements PopupView, Dismissible {
    /**
     * Maps each call level to the suits the request allows at that level; it is filled on attach
     * and read by every selection check.
     */
    private final HashMap<Integer, ArrayList<Integer>> callsByCard = new HashMap<>();
    private final ArrayList<NumberCard> cardButtons = new ArrayList<>();
    /**
     * Suit cards in creation order, so index i holds suit i; refreshCallButtons relies on this
     * when it looks a suit up by index.
     */
    private final ArrayList<SuitCard> callButtons = new ArrayList<>();
    private final int[] calls, comments;
    private final boolean canPass, canPassHelper, canDouble, canRedouble;
    /**
     * True only for the DoubleQuestionPacket constructor; it disables pass and makes the double
     * button raise a local CallPacket instead of sending.
     */
    private final boolean doubleQuestion;

    private Image cardSelection, callSelection;
    private int selectedCard, selectedCall;

    public CallDialog(CallRequestPacket packet) {
        calls = packet.calls;
        canPass = packet.canPass;
        canPassHelper = packet.canPassHelper;
        canDouble = packet.canDouble;
        canRedouble = packet.canRedouble;
        comments = packet.comments;

        doubleQuestion = false;

        setSize(630, 430.0f);
        setOrigin(Align.center);
    }

    private void buildCallButtons(boolean online) {
        // Shows type 2 (confirm) when passing isn't allowed offline, otherwise type 1 (call); it
        // is greyed out when no calls are offered.
        CallButton mainCallButton = new CallButton(getWidth() - 50.0f, !canPass && !online ? 2 : 1) {
            @Override
            protected void onClick() {
                // Rejects a selection outside the offered calls, which is also the case when
                // nothing is offered.
                if (!isCallAllowed(selectedCard, selectedCall)) {
                    return;
                }

                sounds.play2("audio/game/call");
                stage.closePopup();
                app.sendCall(CallCodec.encode(selectedCard, selectedCall));
                // Every action button ends with close(true), which runs the animated sequence
                // instead of removing at once.
                close(true);
            }
        };
        // Placed at y 65 online, where it is the only action button, and at 142 offline, above the
        // pass row.
        mainCallButton.setPosition(getWidth() / 2.0f, online ? 65 : 142.0f, Align.center);
        addActor(mainCallButton);
        mainCallButton.setCallable(calls.length != 0);

        // Online rounds get no pass, helper or double buttons.
        if (online) return;

        // The bottom row spans width − 50 = 580. Pass takes all of it, or half (290) when the
        // helper is shown. A 100 px double button takes 100 from pass alone, or 50 each from pass
        // and helper. With both helper and double, for example: pass 25–265, helper 265–505,
        // double 505–605.
        float callWidth = getWidth() - 50.0f;
        float buttonWidth = callWidth / 2.0f;

        if (canPassHelper) {
            callWidth -= buttonWidth;
        }

        if (canDouble || canRedouble) {
            float inset = !canPassHelper ? 100.0f : 50.0f;

            callWidth -= inset;
            buttonWidth -= inset;
        }

        CallButton passButton = new CallButton(callWidth, 0) {
            @Override
            protected void onClick() {
                // Sends -1 when canPass, or when no calls are offered outside a double question.
                // The helper sends -2, and the double button sends -3, or -4 for a redouble.
                if (!canPass && (calls.length != 0 || doubleQuestion)) return;

                sounds.play2("audio/game/call");
                stage.closePopup();
                app.sendCall(-1);
                close(true);
            }
        };
        passButton.setPosition(25.0f, 65, Align.left);
        addActor(passButton);
        // Pass is enabled when passing is permitted or no calls exist, and disabled in a double
        // question.
        passButton.setCallable((canPass || calls.length == 0) && !doubleQuestion);

        if (canPassHelper) {
            CallButton passHelper = new CallButton(buttonWidth, 3) {
                @Override
                protected void onClick() {
                    if (!canPass) return;

                    sounds.play2("audio/game/call");
                    stage.closePopup();
                    app.sendCall(-2);
                    close(true);
                }
            };
            // The helper starts at the pass button's right edge so the two sit flush.
            passHelper.setPosition(passButton.getX(Align.right), 65, Align.left);
            addActor(passHelper);
            passHelper.setCallable(canPass || calls.length == 0);
        }

        if (canDouble || canRedouble) {
            Actor doubleCallButton = new CallButton(100.0f, canRedouble ? 5 : 4) {
                @Override
                protected void onClick() {
                    sounds.play2("audio/game/call");
                    stage.closePopup();

                    // In a double question the answer is handled locally as a CallPacket carrying
                    // -4 or -3 and app.getHumanCount(); otherwise -3 or -4 is sent together with
                    // the encoded current selection.
                    if (doubleQuestion) {
                        app.handleEvent(new CallPacket((byte) (canRedouble ? -4 : -3), app.getHumanCount(), (byte) 0));
                    } else {
                        app.sendCallWithValue(canRedouble ? -4 : -3, CallCodec.encode(selectedCard, selectedCall));
                    }

                    close(true);
                }
            };
            doubleCallButton.setPosition(getWidth() - 25.0f, 65, Align.right);
            addActor(doubleCallButton);
        }
    }

    private void buildComments() {
        PopupBackground background = new PopupBackground(190, getHeight() - 60, 0.25f, true, Align.top);
        background.setPosition(getWidth() - 30.0f, getHeight() / 2.0f, Align.right);
        addActor(background);

        ContextTable layout = new ContextTable();
        layout.setSize(background.getWidth(), background.getHeight());
        layout.setPosition(background.getX(Align.center), background.getY(Align.center), Align.center);
        addActor(layout);

        if (comments != null) {
            for (int commentId : comments) {
                CallComment comment = new CallComment(commentId);

                // Each comment sits in its own row, 35 px apart.
                layout.add(comment)
                    .space(35)
                    .row();

                comment.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (event.getButton() != Input.Buttons.LEFT) return;

                        // After one click the comment is dimmed to 45% alpha and made untouchable,
                        // so each comment id is sent at most once per dialog.
                        comment.clearListeners();
                        comment.setTouchable(Touchable.disabled);
                        comment.getColor().a = 0.45f;

                        app.sendComment(commentId);
                    }
                });
            }
        }
    }

    private void selectCard(NumberCard card, boolean animate, boolean updateCall) {
        // Levels absent from callsByCard can't be selected.
        if (!hasCard(card.getValue())) {
            return;
        }

        float x = card.getX() + card.getWidth() / 2.0f;
        float y = card.getY() + card.getHeight() / 2.0f;

        // Clearing pending moves stops an earlier slide from finishing after a fast second tap.
        cardSelection.clearActions();

        if (animate) {
            cardSelection.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
        } else {
            cardSelection.setPosition(x, y, Align.center);
        }

        selectedCard = card.getValue();

        // Revalidates the suit row for the new level; updateCall decides whether a forced suit
        // change animates.
        refreshCallButtons(updateCall);
    }

    private void selectCall(SuitCard suitCard, boolean transition) {
        if (!isCallAvailable(suitCard.getSuit())) {
            return;
        }

        float x = suitCard.getX() + suitCard.getWidth() / 2.0f;
        float y = suitCard.getY() + suitCard.getHeight() / 2.0f;

        callSelection.setColor(Color.WHITE);
        callSelection.clearActions();

        // In a solo round the highlight is hidden on suit 4. If it was hidden and is now shown, it
        // jumps to the new suit instead of sliding from its old spot.
        if (app.isSoloRound()) {
            boolean visible = callSelection.isVisible();
            callSelection.setVisible(suitCard.getSuit() != 4);

            if (transition && !visible) {
                callSelection.setPosition(x, y, Align.center);

                selectedCall = suitCard.getSuit();
                return;
            }
        }

        if (transition) {
            callSelection.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
        } else {
            callSelection.setPosition(x, y, Align.center);
        }

        selectedCall = suitCard.getSuit();
    }

    private void updatePosition() {
        // Raises the dialog by up to 0.4 × 230 = 92 px as the stage's vertical scale offset grows;
        // an offset of −0.1, for example, raises it 23 px.
        float offsetFromZoom = Math.min(Math.abs(stage.getVerticalScaleOffset()), 0.4f) * 230.0f;

        Actor parent = getParent();
        float centerX = parent.getWidth() / 2.0f;
        float centerY = parent.getHeight() / 2.0f + offsetFromZoom;

        setPosition(centerX, centerY, Align.center);
    }

    private boolean isCallAllowed(int card, int call) {
        // Checks any level and suit pair and is used before sending; isCallAvailable checks a suit
        // only against the currently selected level.
        return callsByCard.containsKey(card) && callsByCard.get(card).contains(call);
    }

    private boolean isCallAvailable(int call) {
        if (!callsByCard.containsKey(selectedCard)) return false;

        return callsByCard.get(selectedCard).contains(call);
    }

    private boolean hasCard(int card) {
        return callsByCard.containsKey(card);
    }

    /**
     * Enables each suit card that is valid for the selected level. If the current suit is no
     * longer valid, the first valid suit in row order is selected; otherwise the highlight snaps
     * back onto the current suit.
     */
    private void refreshCallButtons(boolean updateCall) {
        for (SuitCard callButton : callButtons) {
            callButton.setSelected(isCallAvailable(callButton.getSuit()));
        }

        if (!isCallAvailable(selectedCall)) {
            for (SuitCard card : callButtons) {
                if (isCallAvailable(card.getSuit())) {
                    selectCall(card, updateCall);
                    break;
                }
            }
        } else {
            selectCall(callButtons.get(selectedCall), false);
        }
    }

    /**
     * Same pattern for levels: enable the valid ones and keep or replace the selected level. When
     * no level is valid, the suit row is still refreshed so its suit cards are marked unavailable.
     */
    private void refreshCards() {
        for (NumberCard card : cardButtons) {
            card.setSelected(hasCard(card.getValue()));
        }

        if (!hasCard(selectedCard)) {
            boolean foundCard = false;

            for (NumberCard card : cardButtons) {
                if (hasCard(card.getValue())) {
                    selectCard(card, false, false);
                    foundCard = true;
                    break;
                }
            }
            if (!foundCard) {
                refreshCallButtons(false);
            }
        } else {
            selectCard(cardButtons.get(selectedCard), false, false);
        }
    }

    /**
     * Card labels follow the call_style setting, except in partner rounds, where it is forced off.
     */
    public void updateCallStyle() {
        SettingsStore settings = app.getHost().getAds();
        boolean callStyle = !app.isPartnerRound() && settings.getBoolean("call_style");

        for (NumberCard card : cardButtons) {
            card.updateLabel(callStyle);
        }
    }

    /**
     * Both overrides return false, so the popup opts out of dismissal and of closing on the
     * backdrop; it closes through its action buttons.
     */
    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        boolean hideHearts = app.isSoloRound();
        boolean online = app.isPartnerRound();
        // Without comments the background is added first at width 630; with comments it is added
        // after the resize so it covers width 830.
        boolean hasComments = comments != null && comments.length > 0;

        if (!hasComments) {
            PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.65f);
            background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
            addActor(background);
        }

        // The two dividers sit closer together online, where the suit row and buttons move down.
        Image divLineBottom = new Image(Assets.D("texture/pixel"));
        divLineBottom.setColor(1, 1, 1, 0.4f);
        divLineBottom.setSize(getWidth() - 70.0f, 1);
        divLineBottom.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + (online ? 2 : 75), Align.center);

        addActor(divLineBottom);

        Image divLineTop = new Image(Assets.D("texture/pixel"));
        divLineTop.setColor(1, 1, 1, 0.4f);
        divLineTop.setSize(getWidth() - 70.0f, 1);
        divLineTop.setPosition(getWidth() / 2.0f, getHeight() / 2.0f - 93 + (online ? 0 : 65), Align.center);
        addActor(divLineTop);

        cardSelection = new Image(Assets.M("call/selection", "texture/game/game"));
        cardSelection.setOrigin(Align.center);
        addActor(cardSelection);

        callSelection = new Image(Assets.M("call/selection", "texture/game/game"));
        callSelection.setOrigin(Align.center);
        addActor(callSelection);

        // Cleared before the rebuild so a second attach doesn't duplicate suits.
        callsByCard.clear();

        for (int call : calls) {
            int card = CallCodec.level(call);
            int asset = CallCodec.suit(call);

            if (!callsByCard.containsKey(card)) {
                callsByCard.put(card, new ArrayList<>());
            }

            callsByCard.get(card).add(asset);
        }

        // With no offered calls, both highlights are hidden.
        cardSelection.setVisible(calls.length != 0);
        callSelection.setVisible(calls.length != 0);

        float containerLeft = getWidth() / 2.0f - 280.0f;
        float rowOffset = online ? -30.0f : 45.0f;

        // Offline shows levels 7–13 in one row; online adds levels 0–6 in an upper row. At width
        // 630, containerLeft is 35, so level 9 lands at x = 35 + 2 × 80 = 195; the second row is
        // 85 px lower.
        for (int card = online ? 0 : 7; card < 14; card++) {
            float x = containerLeft + (card <= 6 ? card : card - 7) * 80.0f;
            float y = card <= 6 ? getHeight() : getHeight() - 80.0f - 5.0f;

            NumberCard cardButton = new NumberCard(card) {
                @Override
                protected void onTap() {
                    stage.onUserInput();

                    // Tapping the already selected level does nothing, so it plays no sound or
                    // animation.
                    if (getValue() == selectedCard) {
                        return;
                    }

                    selectCard(this, true, true);
                    sounds.play2("audio/game/selector");
                }
            };
            cardButton.setPosition(x, y + rowOffset, Align.topLeft);
            addActor(cardButton);
            cardButtons.add(cardButton);
        }

        float callRowLeft = getWidth() / 2.0f - 280.0f;

        for (int call = 0; call < (online ? 4 : 5); call++) {
            // Suits run right to left, 120 px apart: suit 0 at x 515 and suit 4 at 35. The row
            // shifts 60 px left when the fifth suit is absent so the remaining four stay centered.
            float x = callRowLeft + (4.0f - call) * 120.0f - (online || hideHearts ? 60.0f : 0.0f);

            SuitCard suitCard = new SuitCard(call) {
                @Override
                protected void onTap() {
                    stage.onUserInput();

                    if (getSuit() == selectedCall) {
                        return;
                    }

                    selectCall(this, true);
                    sounds.play2("audio/game/selector");
                }
            };
            suitCard.setPosition(x, 130.0f + (online ? 0 : 70.0f));
            addActor(suitCard);
            callButtons.add(suitCard);

            // In solo rounds, suit 4's card leaves the stage but stays in callButtons, so list
            // indices still match suits.
            if (hideHearts && call == 4) {
                suitCard.remove();
            }
        }

        // The buttons must exist before refreshCards, which triggers selectCall on the suit cards
        // built above.
        buildCallButtons(online);
        refreshCards();

        if (hasComments) {
            setSize(830.0f, 430.0f);
            setOrigin(Align.center);

            PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.65f);
            background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
            addActor(background);
            // toBack puts the wide background behind everything added earlier.
            background.toBack();

            buildComments();
        }

        // Positioned after the resize so centering uses the final size.
        updatePosition();
        updateCallStyle();

        // Fades in from transparent over 0.1 s.
        getColor().a = 0.0f;
        addAction(Actions.alpha(1.0f, 0.1f));
    }

    @Override
    public void close(boolean animated) {
        // An unanimated close removes the dialog at once. An animated one grows it to 110% while
        // fading it over 0.035 s, then removes it.
        if (!animated) {
            remove();
            return;
        }

        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0.0f, 0.035f)), Actions.removeActor()));
    }

    @Override
    public void prepare(StageScreen stage, int width, int height) {
        // Recenters whenever the stage is prepared for a new size.
        updatePosition();
    }

    /**
     * Double-question form: no calls and no pass or helper; double is always offered, and redouble
     * when the packet requests it.
     */
    public CallDialog(DoubleQuestionPacket packet) {
        calls = new int[0];
        canPass = false;
        canPassHelper = false;
        canDouble = true;
        canRedouble = packet.redouble;
        comments = null;

        doubleQuestion = true;

        setSize(630, 430.0f);
        setOrigin(Align.center);
    }
}
