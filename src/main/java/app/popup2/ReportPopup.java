/*
 * Shows a report form for one target and, after submission, a success panel in the same popup. The
 * form is built on context attach: three reason toggles sit in a table, at most two can be
 * selected at once, and the submit button is enabled only while at least one is selected.
 * Submitting passes the target id and the three flags to audioPlayer.updateSeat, then rebuilds the
 * popup as the success panel. That panel closes itself after five seconds unless dismissed first.
 * Both views begin by clearing the popup, so each one fully replaces the other.
 */
package app.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import ui.button.BaseWidget;
import ui.button.DividerLine;
import ui.button.LabeledButton;
import ui.button.LogoButton;

public class ReportPopup extends BaseWidget implements PopupView {
    /**
     * The id sent along with the chosen reasons when the report is submitted.
     */
    private final int targetId;
    /**
     * Reason toggles of the current form; countChecked reads only these, so the array is cleared
     * before each rebuild.
     */
    private final Array<ReportReasonButton> options = new Array<>();
    /**
     * Scales the whole layout; the popup is 920x820 times 0.66, which is 607.2 by 541.2.
     */
    private final float scale;
    private TextIconButton submitButton;
    public ReportPopup(int targetId) {
        this.scale = 0.66f;
        this.targetId = targetId;
        setSize(920*this.scale,820*this.scale);
        setOrigin(Align.center);
    }
    private void buildForm()
    {
        // Clearing first means a repeated attach rebuilds the form instead of stacking a second
        // copy.
        clear();
        Actor background = new PopupBackground(getWidth(),getHeight(),0.65f);
        addActor(background);

        // The divider spans the width minus 26.5 on each side and sits 66 units above the bottom.
        Actor dline = new DividerLine(getWidth() - 53f);
        dline.setPosition(26.5f, 66);
        addActor(dline);

        Actor closeButton = new LogoButton() {
            @Override
            protected void onClick() {
                ReportPopup.this.close(true);
            }
        };
        closeButton.setScale(0.6f);
        closeButton.setPosition(-8,7);
        addActor(closeButton);

        FitLabel alertText = new FitLabel(Localization.getText("report-popup-text"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        alertText.setSize(getWidth() - 80,50);
        alertText.setPosition(getWidth() / 2,getHeight() - 40,Align.top);
        alertText.setAlignment(Align.center);
        alertText.setFontScale(0.70f);
        addActor(alertText);

        Label noteText = new Label(Localization.getText("report-popup-note"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        noteText.setSize(getWidth() - 80, 40);
        noteText.setPosition(getWidth() / 2, alertText.getY(Align.bottom), Align.top);
        noteText.setAlignment(Align.center);
        noteText.setFontScale(0.5f);
        addActor(noteText);

        // The reason panel is 790 wide and 95 shorter than the popup before it is scaled by 0.66
        // about its centre.
        Actor checkBG = new TiledBackground(790,getHeight() - 95, Align.top);
        checkBG.setOrigin(Align.center);
        checkBG.setScale(this.scale);
        checkBG.setPosition(getWidth() / 2, 15, Align.bottom);
        addActor(checkBG);

        options.clear();
        final ReportReasonButton curseCheck = new ReportReasonButton("curse",false);
        final ReportReasonButton callsCheck = new ReportReasonButton("calls",false);
        final ReportReasonButton cheatCheck = new ReportReasonButton("cheat",false);
        options.add(curseCheck);
        options.add(callsCheck);
        options.add(cheatCheck);

        // Without message permission only the curse reason stays clickable; the other two keep
        // their listeners but receive no touches.
        if(!app.canSendMessages())
        {
            callsCheck.setTouchable(Touchable.disabled);
            cheatCheck.setTouchable(Touchable.disabled);
        }

        this.submitButton = new TextIconButton(547.80005f, 91f, 1, "send-report", "logo/caution", 0.65f, 0.5f) {
            @Override
            protected void onClick() {
                // Selections are read at click time, so the report reflects the final toggles; the
                // form is replaced right after.
                if(this.isEnabled()) {
                    boolean curse = curseCheck.isSelected();
                    boolean calls = callsCheck.isSelected();
                    boolean cheat = cheatCheck.isSelected();
                    ReportPopup.this.audioPlayer.updateSeat(targetId, curse, calls, cheat);
                    buildSuccess();
                }
                else
                {
                    // Flash the title red twice when nothing is selected
                    alertText.clearActions();
                    // Each flash takes 0.03 seconds to turn red and 0.3 to return to white;
                    // clearing the title's actions first stops an earlier flash from overlapping.
                    Action redColor = Actions.color(ColorPalette.redLabel,0.03f);
                    Action whiteColor = Actions.color(ColorPalette.whiteLabel,0.3f);
                    Action sequence = Actions.sequence(redColor,whiteColor);
                    alertText.addAction(Actions.repeat(2, sequence));
                }
            }
        };
        // Starts disabled, because every option is built unselected.
        this.submitButton.setEnabled(countChecked() >= 1);
        this.submitButton.setScale(0.85f);
        this.submitButton.setPosition(getWidth() / 2, checkBG.getY() + 95, Align.bottom);
        addActor(this.submitButton);


        ContextTable table = new ContextTable();
        table.setSize(getWidth() - 100,150);
        // The table sits 15 units above the submit button's top, so the submit button must be
        // placed first.
        table.setPosition(getWidth() / 2, this.submitButton.getY(Align.top) + 15, Align.bottom);
        addActor(table);
        for(final ReportReasonButton option : options)
        {
            option.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only button 0, the primary button, toggles a reason.
                    if(event.getButton() != 0) return;
                    // At most two reasons can be selected at once
                    if(option.isSelected() || countChecked() < 2)
                    {
                        // Deselecting is always allowed. For example, with curse and calls on,
                        // clicking calls turns it off and leaves one selected, so submit stays
                        // enabled; clicking cheat in the same state lands in the rejection branch
                        // instead.
                        option.toggle();
                        ReportPopup.this.submitButton.setEnabled((countChecked() >= 1));
                    }
                    else
                    {
                        // A rejected third pick flashes the note text red twice and gives the
                        // clicked option a short pulse from 0.9 to 0.85 scale.
                        noteText.clearActions();
                        Action redColor = Actions.color(ColorPalette.redLabel,0.03f);
                        Action whiteColor = Actions.color(ColorPalette.whiteLabel,0.3f);
                        Action sequence = Actions.sequence(redColor,whiteColor);
                        noteText.addAction(Actions.repeat(2, sequence));

                        option.clearActions();
                        Action scaleUp = Actions.scaleTo(0.9f,0.9f,0.05f);
                        Action scaleDown = Actions.scaleTo(0.85f,0.85f,0.05f);
                        Action opseq = Actions.sequence(scaleUp, scaleDown);
                        option.addAction(opseq);
                    }
                }
            });
        }
        // The options are laid out in one row, in this order, with 25 units between them.
        table.add(curseCheck).padRight(25);
        table.add(callsCheck).padRight(25);
        table.add(cheatCheck);
    }
    /**
     * Replaces the form with a confirmation: a check logo, a wrapped acknowledgement, grey notes
     * and a dismiss button.
     */
    private void buildSuccess()
    {
        clear();
        Actor background = new PopupBackground(getWidth(),getHeight(),0.65f);
        addActor(background);

        Actor logo = new Image(context.loadSpriteDrawable("logo/correct-big","texture/game/game"));
        logo.setOrigin(Align.center);
        logo.setScale(this.scale);
        logo.setPosition(getWidth()/2,getHeight() - 80,Align.top);
        addActor(logo);

        Label aknowledge = new Label(Localization.getText("report-success"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        aknowledge.setWrap(true);
        aknowledge.setAlignment(Align.center);
        aknowledge.setWidth(550);
        aknowledge.setFontScale(0.9f);
        aknowledge.setPosition(getWidth()/2,logo.getY(Align.bottom) + 10, Align.top);
        addActor(aknowledge);

        Label note;
        // For Arabic the note is built by ArLabelUtils.createLabel at width 450; other languages
        // use a plain wrapped label 500 wide. Either way it sits 10 units below the
        // acknowledgement.
        if(Localization.getLanguage().equals("arb")) {
            note = ArLabelUtils.createLabel(Localization.getText("report-success-notes"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY), 450, 1, 0.6f);
            note.setAlignment(Align.center);
            note.setWidth(450);
            note.setFontScale(0.6f);
            note.setPosition(getWidth() / 2,aknowledge.getY(Align.bottom) - 10, Align.top);
            addActor(note);
        } else {
            note = new Label(Localization.getText("report-success-notes"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY));
            note.setWrap(true);
            note.setAlignment(Align.center);
            note.setWidth(500);
            note.setFontScale(0.6f);
            note.setPosition(getWidth() / 2,aknowledge.getY(Align.bottom) - 10, Align.top);
            addActor(note);
        }


        Actor dismiss = new LabeledButton(561f, 91f, 1, "dismiss", null,0.65f,0.5f) {
            @Override
            protected void onClick() {
                ReportPopup.this.close(true);
            }
        };
        dismiss.setScale(0.85f);
        dismiss.setPosition(getWidth() / 2,50,Align.bottom);
        addActor(dismiss);

        // Close automatically after five seconds
        addAction(Actions.sequence(
                Actions.delay(5),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ReportPopup.this.close(true);
                    }
                })
        ));
    }
    /**
     * Counts the selected options of the current form; returns 0 when options is empty.
     */
    private int countChecked()
    {
        int count = 0;
        for(ReportReasonButton option : options)
        {
            if(option.isSelected())
            {
                count++;
            }
        }
        return count;
    }
    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        buildForm();
    }

    @Override
    public void close(boolean animated)
    {
        // Without animation the popup leaves its parent at once.
        if(!animated)
        {
            remove();
        }
        else
        {
            // Grow slightly while fading out, then remove
            Action popOut = Actions.parallel(
                    Actions.scaleTo(1.1f, 1.1f, 0.035f),
                    Actions.alpha(0, 0.035f)
            );
            // Removal is queued after the 0.035-second pop-out, so the fade finishes before the
            // actor goes.
            addAction(Actions.sequence(popOut, Actions.removeActor()));
        }
    }
}
