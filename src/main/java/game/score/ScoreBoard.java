/*
 * Popup that shows the rules of one game mode: a title of mode name and target score, a
 * score-to-win line and up to six rule lines, each beside a check or cross icon. Nothing is built
 * in the constructor. onContextAttached creates the label styles, the title and the row table, and
 * only then fills the rows through updateMode, so updateMode must not run before attachment. The
 * popup is dismissable but ignores backdrop taps. close either removes it at once or after a short
 * scale-and-fade.
 */
package game.score;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.TiledBackground;
import game3.TileCodec;
import theme.ColorPalette;
import assets.Assets;

public class ScoreBoard extends ContextGroup implements PopupView {
    /**
     * Dismissal is allowed; whether a backdrop tap closes the popup is decided separately by
     * isCloseOnBackdrop below.
     */
    @Override
    public boolean isDismissable() {
        return true;
    }

    // EGYPT BLACK, EGYPT RED, SYRIAN and PURE TARNEB
    private String gameMode;

    /**
     * All three styles use one font and differ only in colour: white for normal rules, light red
     * for disabled ones and pale green for the score-to-win line. They are created in
     * onContextAttached before buildPointRows hands them to the labels.
     */
    private Label.LabelStyle normalText;
    private Label.LabelStyle deactivateText;
    private Label.LabelStyle activeText;

    private Label titleLabel;
    /**
     * Rule lines in table order; their visibility, text and style are all set per mode in
     * updateMode.
     */
    private Label pointLabel1;
    private Label pointLabel2;
    private Label pointLabel3;
    private Label pointLabel4;
    private Label pointLabel5;
    private Label pointLabel6;

    /**
     * Kept as text because it is only concatenated into labels or passed as an argument to the
     * localization lookup.
     */
    private String targetScore;

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    /**
     * Splits a packed int through TileCodec into the mode string and the target score string, then
     * delegates to the other constructor.
     */
    public ScoreBoard(int encodedMode) {
        this(TileCodec.encodeType(encodedMode), TileCodec.encodeMode(encodedMode));
    }

    public ScoreBoard(String mode, String targetScore) {
        gameMode = mode;
        this.targetScore = targetScore;

        // Every child position below is derived from this 690 by 720 size, and the centred origin
        // lets the close animation scale about the middle.
        setSize(690, 720);
        setOrigin(Align.center);
    }

    private void buildTitle() {
        // Disables touch for the whole board, so neither it nor any of its children receives touch
        // input.
        setTouchable(Touchable.disabled);

        PopupBackground backdrop = new PopupBackground(getWidth(), getHeight());
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backdrop);

        titleLabel = new Label("", new Label.LabelStyle(Assets.X("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.45f);
        titleLabel.setSize(250, 50);
        // Centres the title 65 px below the top edge, above the row background whose top edge sits
        // at 610.
        titleLabel.setPosition(getWidth() / 2, getHeight() - 65, Align.center);

        addActor(titleLabel);
    }

    /**
     * One icon per table row: the first for the score-to-win line, then one for each rule line.
     * They stay empty Images until updateMode gives them a drawable.
     */
    private final Image markIcon1 = new Image();
    private final Image markIcon2 = new Image();
    private final Image markIcon3 = new Image();
    private final Image markIcon4 = new Image();
    private final Image markIcon5 = new Image();
    private final Image markIcon6 = new Image();
    private final Image markIcon7 = new Image();

    private void buildPointRows() {
        // Arabic text gets 13 px between rows instead of 5. textWidth is 690 - 160 = 530, which
        // leaves room for the 50 px icon, its 18 px gap and the 15 px left pad inside the 610 px
        // wide background.
        boolean isArb = Localization.getLanguage().equals("arb");
        float padding = isArb ? 13 : 5;
        float textWidth = getWidth() - 160;

        // Background
        TiledBackground rowBackground = new TiledBackground(getWidth() - 80, getHeight() - 170, 2);
        rowBackground.setPosition(40, 60);
        addActor(rowBackground);

        // Table
        ContextTable table = new ContextTable();
        table.padLeft(15.0f);
        table.padTop(7.0f);
        table.align(Align.topLeft);
        // The table is 10 px shorter than the background and centred over it, so its top-left
        // aligned rows start inside the background.
        table.setSize(rowBackground.getWidth(), rowBackground.getHeight() - 10);
        if (Localization.getLanguage().equals("arb")) {
            table.setPosition(rowBackground.getX(Align.center), rowBackground.getY(Align.center), Align.center);
        } else {
            table.setPosition(rowBackground.getX(Align.center), rowBackground.getY(Align.center), Align.center);
        }
        addActor(table);

        // String texts
        scoreToWinLabel = new Label(" ", activeText);
        scoreToWinLabel.setAlignment(Align.left);

        pointLabel1 = new Label(" ", normalText);
        pointLabel1.setAlignment(Align.left);

        pointLabel2 = new Label(" ", normalText);
        pointLabel2.setAlignment(Align.left);

        pointLabel3 = new Label(" ", normalText);
        pointLabel3.setAlignment(Align.left);

        pointLabel4 = new Label(" ", normalText);
        pointLabel4.setAlignment(Align.left);

        pointLabel5 = new Label(" ", normalText);
        pointLabel5.setAlignment(Align.left);

        pointLabel6 = new Label(" ", normalText);
        pointLabel6.setAlignment(Align.left);
        // Only the last rule line wraps from the start; the others wrap only once the syrian
        // branch of updateMode turns wrapping on, and it stays on after that.
        pointLabel6.setWrap(true);

        // Point icons
        table.add(markIcon1).size(50, 50).padRight(18);
        table.add(scoreToWinLabel).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon2).size(50, 50).padRight(18);
        table.add(pointLabel1).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon3).size(50, 50).padRight(18);
        table.add(pointLabel2).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon4).size(50, 50).padRight(18);
        table.add(pointLabel3).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon5).size(50, 50).padRight(18);
        table.add(pointLabel4).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon6).size(50, 50).padRight(18);
        table.add(pointLabel5).padBottom(padding).width(textWidth);
        table.row();

        table.add(markIcon7).size(50, 50).padRight(18);
        table.add(pointLabel6).width(textWidth);
    }

    @Override
    protected void onContextAttached () {
        normalText = new Label.LabelStyle(Assets.X("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
        activeText = new Label.LabelStyle(Assets.X("font/menu/exo-medium-plane"), ColorPalette.paleGreen);
        deactivateText = new Label.LabelStyle(Assets.X("font/menu/exo-medium-plane"), ColorPalette.lightRedLabel);

        buildTitle();
        buildPointRows();
        updateMode(gameMode, targetScore);
    }

    /**
     * Font scale follows the mode argument, while the title, the score line and the row switch are
     * driven by the stored gameMode and targetScore fields.
     */
    public void updateMode(String mode, String score) {
        titleLabel.setText(Localization.getText(gameMode) + " - " + targetScore);
        // Scale grid: Arabic uses 0.67 for syrian and 0.8 otherwise, other languages use 0.72 and
        // 0.9. The title keeps its own 0.45 scale.
        if (Localization.getLanguage().equals("arb")) {
            if (mode.equals("syrian")) {
                scoreToWinLabel.setFontScale(0.67f);
                pointLabel1.setFontScale(0.67f);
                pointLabel2.setFontScale(0.67f);
                pointLabel3.setFontScale(0.67f);
                pointLabel5.setFontScale(0.67f);
                pointLabel6.setFontScale(0.67f);
                pointLabel4.setFontScale(0.67f);
            } else {
                scoreToWinLabel.setFontScale(0.8f);
                pointLabel1.setFontScale(0.8f);
                pointLabel2.setFontScale(0.8f);
                pointLabel3.setFontScale(0.8f);
                pointLabel5.setFontScale(0.8f);
                pointLabel6.setFontScale(0.8f);
                pointLabel4.setFontScale(0.8f);
            }
        } else {
            if (mode.equals("syrian")) {
                scoreToWinLabel.setFontScale(0.72f);
                pointLabel1.setFontScale(0.72f);
                pointLabel2.setFontScale(0.72f);
                pointLabel3.setFontScale(0.72f);
                pointLabel5.setFontScale(0.72f);
                pointLabel6.setFontScale(0.72f);
                pointLabel4.setFontScale(0.72f);
            } else {
                scoreToWinLabel.setFontScale(0.9f);
                pointLabel1.setFontScale(0.9f);
                pointLabel2.setFontScale(0.9f);
                pointLabel3.setFontScale(0.9f);
                pointLabel5.setFontScale(0.9f);
                pointLabel6.setFontScale(0.9f);
                pointLabel4.setFontScale(0.9f);
            }
        }

        // Arabic places the score before the localized phrase, other languages after it.
        if (Localization.getLanguage().equals("arb")) {
            scoreToWinLabel.setText(targetScore + Localization.getText("score-to-win"));
        } else {
            scoreToWinLabel.setText(Localization.getText("score-to-win") + targetScore);
        }

        // A gameMode matching none of the cases leaves the mark icons without drawables and the
        // rule labels at their initial single space.
        switch (gameMode) {
            // Pure shows only the score line and one rule line, and rows three to seven are
            // hidden. No branch ever hides the first two rows.
            case "pure":
                markIcon1.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon2.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));

                markIcon3.setVisible(false);
                markIcon4.setVisible(false);
                markIcon5.setVisible(false);
                markIcon6.setVisible(false);
                markIcon7.setVisible(false);

                pointLabel1.setText(Localization.getText("ralvinia-point"));
                pointLabel1.setStyle(normalText);
                pointLabel2.setVisible(false);
                pointLabel3.setVisible(false);
                pointLabel4.setVisible(false);
                pointLabel5.setVisible(false);
                pointLabel6.setVisible(false);
                break;

            // Each branch re-enables the rows it uses, since updateMode may run again after a
            // branch that hid them. Egy-red marks all six rules as enabled, with check icons and
            // the normal style.
            case "egy-red":
                markIcon1.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon2.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon3.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon4.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon5.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon6.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon7.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));

                markIcon3.setVisible(true);
                markIcon4.setVisible(true);
                markIcon5.setVisible(true);
                markIcon6.setVisible(true);
                markIcon7.setVisible(true);

                pointLabel1.setText(Localization.getText("dakek-point-enable"));
                pointLabel1.setVisible(true);
                pointLabel1.setStyle(normalText);
                pointLabel2.setText(Localization.getText("double-point-enable"));
                pointLabel2.setVisible(true);
                pointLabel2.setStyle(normalText);
                pointLabel3.setText(Localization.getText("massive-point-enable"));
                pointLabel3.setVisible(true);
                pointLabel3.setStyle(normalText);
                pointLabel4.setText(Localization.getText("suns-point-enable"));
                pointLabel4.setVisible(true);
                pointLabel4.setStyle(normalText);
                pointLabel5.setText(Localization.getText("comments-point-enable"));
                pointLabel5.setVisible(true);
                pointLabel5.setStyle(normalText);
                pointLabel6.setText(Localization.getText("show-cards-point-enable"));
                pointLabel6.setStyle(normalText);
                pointLabel6.setVisible(true);
                break;

            // Same rows as egy-red, but the last two rules use their disable texts, a cross icon
            // and the light red style.
            case "egy-black":
                markIcon1.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon2.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon3.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon4.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon5.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon6.setDrawable(Assets.M("logo/wrong", "texture/menu/menu"));
                markIcon7.setDrawable(Assets.M("logo/wrong", "texture/menu/menu"));

                markIcon3.setVisible(true);
                markIcon4.setVisible(true);
                markIcon5.setVisible(true);
                markIcon6.setVisible(true);
                markIcon7.setVisible(true);

                pointLabel1.setText(Localization.getText("dakek-point-enable"));
                pointLabel1.setVisible(true);
                pointLabel1.setStyle(normalText);

                pointLabel2.setText(Localization.getText("double-point-enable"));
                pointLabel2.setVisible(true);
                pointLabel2.setStyle(normalText);

                pointLabel3.setText(Localization.getText("massive-point-enable"));
                pointLabel3.setVisible(true);
                pointLabel3.setStyle(normalText);

                pointLabel4.setText(Localization.getText("suns-point-enable"));
                pointLabel4.setVisible(true);
                pointLabel4.setStyle(normalText);

                pointLabel5.setText(Localization.getText("comments-point-disable"));
                pointLabel5.setVisible(true);
                pointLabel5.setStyle(deactivateText);

                pointLabel6.setText(Localization.getText("show-cards-point-disable"));
                pointLabel6.setStyle(deactivateText);
                pointLabel6.setVisible(true);
                break;

            // Syrian uses five rule lines: the seventh icon and the sixth label are hidden, and
            // the first rule receives targetScore as a localization argument. Wrapping is switched
            // on for each line shown.
            case "syrian":
                markIcon1.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon2.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon3.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon4.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon5.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));
                markIcon6.setDrawable(Assets.M("logo/correct", "texture/menu/menu"));

                markIcon3.setVisible(true);
                markIcon4.setVisible(true);
                markIcon5.setVisible(true);
                markIcon6.setVisible(true);
                markIcon7.setVisible(false);

                pointLabel6.setVisible(false);

                pointLabel1.setText(Localization.getText("syrian-point-1", targetScore));
                pointLabel1.setVisible(true);
                pointLabel1.setWrap(true);
                pointLabel1.setStyle(normalText);

                pointLabel2.setText(Localization.getText("syrian-point-2"));
                pointLabel2.setVisible(true);
                pointLabel2.setWrap(true);
                pointLabel2.setStyle(normalText);

                pointLabel3.setText(Localization.getText("syrian-point-3"));
                pointLabel3.setVisible(true);
                pointLabel3.setWrap(true);
                pointLabel3.setStyle(normalText);

                pointLabel4.setText(Localization.getText("syrian-point-4"));
                pointLabel4.setVisible(true);
                pointLabel4.setWrap(true);
                pointLabel4.setStyle(normalText);

                pointLabel5.setText(Localization.getText("syrian-point-5"));
                pointLabel5.setVisible(true);
                pointLabel5.setWrap(true);
                pointLabel5.setStyle(normalText);
                break;
        }
    }

    /**
     * Assigned in buildPointRows, although it is declared here after the methods that use it.
     */
    private Label scoreToWinLabel;

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(
                Actions.parallel(
                    Actions.scaleTo(1.1f, 1.1f, 0.035f),
                    Actions.alpha(0.0f, 0.035f)
                ), Actions.removeActor()
            ));
        }
    }
}
