/*
 * Draws a speech-bubble comment: a bubble image plus a fitted dark label whose text is picked from
 * localized strings by a numeric type. The variant is an Align constant that defaults to right; it
 * picks the bubble size and mirroring and nudges the label toward the bubble body. Content is
 * built when the context attaches and rebuilt from scratch whenever setType changes the text.
 */
package app.game.call;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.Color255;
import assets.Assets;

public class CallComment extends ContextGroup {

    private int type;
    private final int variant;

    public CallComment(int type) {
        this(type, Align.right);
    }

    public CallComment(int type, int variant) {
        this.type = type;
        this.variant = variant;

        setSize(200, 50);
        setOrigin(Align.center);
    }

    /**
     * Types 1 to 6 map to fixed localization keys; 5 and 6 are the yes and no codes that
     * FarshResultDialog passes to sendCommentPacket.
     */
    private String commentText() {
        switch (type) {
            case 1:
                return Localization.getText("just-in-comment");
            case 2:
                return Localization.getText("just-dakek-comment");
            case 3:
                return Localization.getText("double-comment");
            case 4:
                return Localization.getText("kabboot-comment");
            case 5:
                return Localization.getText("yes");
            case 6:
                return Localization.getText("no");
        }
        return "";
    }

    private void buildContent() {
        // Each rebuild adds fresh actors, so the old ones are cleared first to keep repeated
        // setType calls from stacking bubbles.
        clearChildren();

        // the top variant uses the larger bubble, left and right share the small one (left is mirrored)
        int size = variant == Align.top ? 2 : 1;
        boolean rotated = variant == Align.left;
        Image bgImage = new Image(Assets.getFlippedRegion("call/comment-"+size, "texture/game/game", rotated, false));
        bgImage.setPosition(getWidth()/2, getHeight()/2 - (size == 2 ? 5 : 0), Align.center);
        bgImage.setOrigin(Align.center);
        bgImage.setScale(size == 2 ? 1.5f : 0.875f);
        addActor(bgImage);

        FitLabel label = new FitLabel(commentText(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-plane"), new Color255(22f, 22f, 22f)));
        // In the 200-wide box the label is 145 wide for the small bubble and 160 for the large
        // one; the small-bubble label then shifts 5 right for the right variant and 5 left
        // otherwise.
        label.setSize(getWidth() - 55 + (size == 2 ? 15 : 0), getHeight());
        label.setPosition((size == 1 ? (variant == Align.right ? 5 : -5) : 0) + getWidth()/2, getHeight()/2 + 5, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.8f);
        addActor(label);
    }

    @Override
    protected void onContextAttached() {
        buildContent();
    }

    public void setType(int type) {
        this.type = type;
        buildContent();
    }
}
