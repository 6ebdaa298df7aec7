/*
 * A popup panel that points at an avatar slot. On attach it builds a background, an arrow whose
 * side and rotation depend on the slot index, and a content group holding an optional divider line
 * and a scroll pane. It then places itself relative to the slot and fades in over 0.1 seconds. The
 * position is recomputed from the anchor whenever the screen calls prepare, and dismiss fades the
 * popup out and removes it.
 */
package popup;

import app.popup.PopupBackground;
import app.ui.avatar.AvatarSlot;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.screen.StageScreen;
import ui.button.BaseWidget;
import ui.button.DividerLine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

public abstract class ArrowPopup extends BaseWidget {

    /**
     * Unscaled offset from the anchor, set once in onContextAttached and multiplied by the screen
     * scale in updatePosition.
     */
    protected final Vector2 offset = new Vector2();
    protected final AvatarSlot anchor;
    protected final boolean hasBanner;
    protected ContextGroup content;
    protected ContextTable scrollContent;
    protected ContextScrollPane scrollView;

    public ArrowPopup(AvatarSlot anchor, boolean hasBanner) {
        this.anchor = anchor;
        this.hasBanner = hasBanner;

        // A banner adds a 60-unit strip, giving a height of 540 instead of 480.
        setSize(450f, (hasBanner ? 60f : 0f) + 480f);
    }

    private void updatePosition() {
        float ax = anchor.getX();
        float ay = anchor.getY();
        float ox = anchor.getOriginX();
        float oy = anchor.getOriginY();
        float sx = anchor.getScaleX();
        float sy = anchor.getScaleY();
        float scale = 1f + viewModel.getScaleOffset();

        final Vector2 dst = new Vector2(offset.x, offset.y);
        dst.scl(scale);
        // Adding (1 - scale) * origin finds where the anchor's scaled corner really lies; for
        // example x 100, origin 50 and scale 0.8 give 110.
        dst.add(ax + (1f - sx) * ox, ay + (1f - sy) * oy);

        setPosition(dst.x, dst.y);
        // The popup itself is drawn at 89 percent of the screen scale used for the offset.
        setScale(scale * 0.89f);
    }

    @Override
    protected void onContextAttached() {
        int index = anchor.getIndex();
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.45f);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // arrow
        boolean arrowFlipX = index == 0 || index == 3;
        Actor arrow = new Image(context.loadSprite("background/1/bg-arrow", "texture/misc/misc", arrowFlipX, false));
        arrow.setOrigin(Align.center);
        arrow.setScale(0.7f);
        if (index == 2)
            arrow.setRotation(90);
        if (index == 0)
            arrow.setPosition(18f, getHeight() * (!hasBanner ? 0.65f : 0.7f), Align.right);
        if (index == 1)
            arrow.setPosition(getWidth() - 18f, getHeight() * 0.5f, Align.left);
        if (index == 2)
            arrow.setPosition(getWidth() / 2f, getHeight() - 36f - 2f, Align.bottom);
        if (index == 3)
            arrow.setPosition(18f, getHeight() * 0.5f, Align.right);
        addActor(arrow);
        // Sent behind the background so only the part outside the panel is visible.
        arrow.toBack();

        // content panel
        content = new ContextGroup();
        // The content area leaves out the banner strip at the top.
        content.setSize(getWidth(), getHeight() - (hasBanner ? 60f : 0f));
        content.setOrigin(Align.center);
        content.setPosition(getWidth() / 2f, 0f, Align.bottom);
        content.setScale(0.95f);
        addActor(content);

        if (hasBanner) {
            Actor line = new DividerLine(getWidth() - 20f);
            line.setPosition(content.getWidth() / 2f, content.getHeight() - 2.5f, Align.bottom);
            content.addActor(line);
        }

        // scrollpane widget
        scrollContent = new ContextTable();
        scrollContent.setSize(content.getWidth(), content.getHeight());
        scrollContent.setOrigin(Align.center);
        scrollContent.align(Align.center);

        scrollView = new ContextScrollPane(scrollContent, new ScrollPane.ScrollPaneStyle());
        // With a banner the scroll area is 10 shorter and hangs 3.5 below the content top; without
        // one it is 12.5 shorter and centred.
        scrollView.setSize(content.getWidth(), content.getHeight() - (hasBanner ? 10f : 12.5f));
        scrollView.setPosition(
                content.getWidth() / 2f,
                hasBanner ? content.getHeight() - 3.5f : content.getHeight() / 2f,
                hasBanner ? Align.top : Align.center);
        scrollView.setOrigin(Align.center);
        content.addActor(scrollView);

        // choose position and direction
        float dx = ((anchor.getWidth() + (index == 1 ? 230f : index == 2 ? -300f : index == 3 ? -10f : 0f)) *
                (index == 1 ? -1 : 1));
        float dy =
                (index == 0 ? -140 : index == 2 ? -380 : -85 + (hasBanner ? 30f : 0f));
        offset.set(dx, dy - 50f - (!hasBanner ? 0f : 60f));

        updatePosition();

        // fade in
        getColor().a = 0f;
        clearActions();
        addAction(Actions.alpha(1f, 0.1f));
    }

    public AvatarSlot getAnchor() {
        return anchor;
    }

    public void dismiss() {
        // Clearing actions first stops an unfinished fade-in from fighting the fade-out, after
        // which the popup removes itself from its parent.
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0f, 0.1f), Actions.removeActor()));
    }

    /**
     * On screen changes only the position and scale are refreshed; nothing is rebuilt.
     */
    @Override
    public void prepare(StageScreen screen, int w, int h) {
        updatePosition();
    }
}
