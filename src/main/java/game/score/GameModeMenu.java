/*
 * Lays out a popup panel for picking a game mode. It holds three primary buttons below the
 * vertical centre, four secondary buttons above it, a preview image of the current mode and an
 * info button that opens a ScoreBoard. The int mode is a TileCodec code: onContextAttached decodes
 * it to preselect a button in each row. updateMode rebuilds the code from the selected buttons'
 * string codes and reloads the preview region named by that number. The tables and image that
 * updateMode and clearSelection use exist only after onContextAttached has run.
 */
package game.score;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.mode.ModeHolder;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import game3.TileCodec;
import theme.ColorPalette;
import assets.Assets;

public class GameModeMenu extends BindableGroup implements ModeHolder {

    private BindableTable secondaryModes;
    private Image modeImage;
    private BindableTable primaryModes;
    /**
     * Combined mode code; its decimal string also names the preview region in texture/modes/modes.
     */
    private int mode;

    public GameModeMenu(float width, float height, int mode){
        setSize(width, height);
        setOrigin(Align.center);

        this.mode = mode;
    }

    private String getPrimaryModeCode(){
        // Returns the code of the first selected ModeButton in child order. With nothing selected,
        // the default string is returned; a selected button whose mode is outside 1 to 3 throws.
        for(Actor actor : primaryModes.getChildren()){
            if(actor instanceof ModeButton) {
                if (((ModeButton) actor).isSelected()) {
                    switch (((ModeButton) actor).getMode()) {
                        case 1:
                            return "31";
                        case 2:
                            return "41";
                        case 3:
                            return "61";
                        default:
                            throw new IllegalArgumentException("Invalid mode " + mode);
                    }
                }
            }
        }
        return "full-bola";
    }

    private String getSecondaryModeName(){
        // Maps by each button's mode number, not its position, because the row shows modes 2, 1,
        // 3, 4 from the left; modes outside 1 to 4 throw.
        for(Actor actor : secondaryModes.getChildren()){
            if(actor instanceof ModeButton){
                if(((ModeButton) actor).isSelected()) {
                    switch (((ModeButton) actor).getMode()) {
                        case 1:
                            return "egy-black";
                        case 2:
                            return "egy-red";
                        case 3:
                            return "syrian";
                        case 4:
                            return "pure";
                        default:
                            throw new IllegalArgumentException("Invalid mode " + mode);
                    }
                }
            }
        }
        return "single-bola";
    }

    protected void updateMode(){
        // Both strings go to TileCodec together, so a change in either row gives a new code and a
        // new preview.
        mode = TileCodec.combineCodes(getPrimaryModeCode(), getSecondaryModeName());
        modeImage.setDrawable(Assets.getRegion(Integer.toString(mode), "texture/modes/modes"));
        modeImage.pack();
    }

    @Override
    protected void onContextAttached() {
        // Round-trips the stored mode through TileCodec to get the primary and secondary parts
        // that preselect the buttons below.
        int modeCode = TileCodec.decodeMode(TileCodec.encodeMode(mode));
        int typeCode = TileCodec.decodeType(TileCodec.encodeType(mode));


        PopupBackground bg = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        bg.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(bg);

        Label title = new Label(Localization.getText("game-mode"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));

        title.setAlignment(Align.left);
        title.setFontScale(0.55f);
        title.setSize(250, 50);

        // Anchored 5 units above the panel's top edge, so the title sits outside the background.
        title.setPosition(10, getHeight()+5, Align.left);
        title.setTouchable(Touchable.disabled);

        addActor(title);


        Image line1 = new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line", "texture/menu/menu"));
        line1.setPosition(400f, getHeight()/2, Align.right);
        addActor(line1);

        modeImage = new Image(Assets.getRegion(Integer.toString(mode), "texture/modes/modes"));
        // With the origin on the right, the 1.35 scale grows the preview leftwards from x = 290.
        modeImage.setOrigin(Align.right);
        modeImage.setScale(1.35f);
        modeImage.setPosition(290f, getHeight()/2, Align.right);
        addActor(modeImage);

        Image button = new Image(Assets.getRegion("info-button", "texture/menu/menu"));
        button.setPosition(55, getHeight()/2, Align.center);
        addActor(button);

        button.addListener(new ScalePressListener(button){
            @Override
            protected void onClicked() {
                // Plays a click sound and opens a ScoreBoard for the mode field as it is when
                // clicked, so it follows later updateMode calls.
                stateBinding.play2("audio/misc/button/click-1");
                ((MainMenu)viewModel).showPopup(new ScoreBoard(mode));
            }
        });



        float menuRightEdge = 410f;
        float safeRight  = 30f;
        // Rows start at x = 410 and keep 30 clear on the right; for example, a 1280-wide panel
        // gives 840.
        float menuWidth  = getWidth() - menuRightEdge - safeRight;

        primaryModes = new BindableTable();
        primaryModes.align(Align.left);
        // Height is half the panel at most, capped at 170, so both rows fit. Anchoring topLeft at
        // the vertical centre hangs this row below the centre line.
        primaryModes.setSize(menuWidth, Math.min(getHeight()/2, 170f));
        primaryModes.setPosition(menuRightEdge, getHeight()/2, Align.topLeft);
        addActor(primaryModes);

        // divide full menu width into 3 cells with connector dividers
        float primaryCell = Math.min(220f, primaryModes.getWidth() / 3f);
        // Cells are capped at 220, and the leftover width is split between the two dividers. With
        // 840 wide, cells are 220 and each gap is (840 - 660) / 2 = 90.
        float extraGap    = (primaryModes.getWidth() - 3 * primaryCell) / 2f;
        float primaryH    = primaryModes.getHeight();

        primaryModes.add(new ModeButton(primaryCell, primaryH, 1, true, modeCode == 1));
        primaryModes.add(new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(extraGap);
        primaryModes.add(new ModeButton(primaryCell, primaryH, 2, true, modeCode == 2));
        primaryModes.add(new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(extraGap);
        primaryModes.add(new ModeButton(primaryCell, primaryH, 3, true, modeCode == 3));


        secondaryModes = new BindableTable();
        secondaryModes.align(Align.left);
        secondaryModes.setSize(menuWidth, Math.min(getHeight()/2, 170f));
        // bottomLeft anchoring puts this row above the centre line, mirroring the primary row.
        secondaryModes.setPosition(menuRightEdge, getHeight()/2, Align.bottomLeft);
        addActor(secondaryModes);

        // divide full menu width into 4 cells with connector dividers
        float secondaryCell = Math.min(220, secondaryModes.getWidth()/4);
        // Three dividers share what is left; with 840 wide, cells are min(220, 210) = 210 and the
        // gaps are 0.
        float secondaryExtraG  = (secondaryModes.getWidth() - 4 * secondaryCell) / 3f;
        float secondaryH = secondaryModes.getHeight();

        // Buttons are placed in the order 2, 1, 3, 4; each one is preselected when its number
        // matches the decoded type.
        secondaryModes.add(new ModeButton(secondaryCell, secondaryH, 2, false, typeCode == 2));
        secondaryModes.add(new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(secondaryExtraG);
        secondaryModes.add(new ModeButton(secondaryCell, secondaryH, 1, false, typeCode == 1));
        secondaryModes.add(new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(secondaryExtraG);
        secondaryModes.add(new ModeButton(secondaryCell, secondaryH, 3, false, typeCode == 3));
        secondaryModes.add(new Image(Assets.getRegion("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(secondaryExtraG);
        secondaryModes.add(new ModeButton(secondaryCell, secondaryH, 4, false, typeCode == 4));


    }


    @Override
    public int getMode() {
        // Holds the constructor value until updateMode first runs.
        return mode;
    }


    protected void clearSelection(boolean primary){
        // Deselects every ModeButton in one row and leaves the dividers alone. The code getters
        // take the first selected button, so a row with several selected would report only the
        // first.
        for(Actor actor : ((primary)?primaryModes:secondaryModes).getChildren()){
            if(actor instanceof ModeButton){
                ((ModeButton)actor).setSelected(false);
            }
        }
    }
}
