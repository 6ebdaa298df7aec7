/*
 * One offline page button that shows its page icon, plus the localized page name when it is
 * selected. The constructor fixes the size and the selected state, and onContextAttached builds
 * the visuals once the context is available. A click plays a sound and, for an unselected button,
 * asks the MainMenu view model to switch to a MenuScreen for this page. The page must be 0 or 1,
 * because OfflinePageNames.getPageKey throws for anything else.
 */
package app.offline2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import menu.popups.MenuScreen;
import theme.ColorPalette;

public class OfflinePageButton extends BindableGroup
{
    private final int page;
    private final boolean selected;

    public OfflinePageButton(int page, boolean selected)
    {
        this.page = page;
        this.selected = selected;
        // A selected button is 40 taller (180 instead of 140), which leaves room for the label
        // under the icon.
        setSize(188,selected ? 180 : 140);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        String text = OfflinePageNames.getPageKey(page);

        Image graphic = new Image(context.loadSpriteDrawable(String.format("offline/navigation/%s",text),"texture/menu/menu"));
        // A selected icon is raised 15 above centre to make space for the label below it.
        graphic.setPosition(getWidth()/2,getHeight()/2 + (selected ? 15 : 0),Align.center);
        graphic.setTouchable(Touchable.disabled);
        graphic.setOrigin(Align.center);
        // Selected gives 0.9*1.15 = 1.035 scale at full opacity; unselected gives 0.6*1.15 = 0.69
        // scale at 0.525 alpha.
        graphic.setScale((selected ? 0.9f : 0.6f)*1.15f);
        graphic.getColor().a = selected ? 1 : 0.525f;
        addActor(graphic);

        addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // When stateBinding is null the click is silent but still handled.
                if(stateBinding != null)
                    stateBinding.play2("audio/misc/button/click-1");

                // Clicking the page already shown only plays the sound. The cast requires the view
                // model to be a MainMenu.
                if(!selected)
                    ((MainMenu)viewModel).switchScreen(new MenuScreen(page),true);
            }
        });

        if(selected)
        {
            FitLabel label = new FitLabel(OfflinePageNames.getPageLabel(page),new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),ColorPalette.whiteLabel));
            label.setSize(getWidth() - 15,30);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            // The label's top edge is 35 below the icon's bottom y multiplied by the icon's Y
            // scale.
            label.setPosition(getWidth()/2,graphic.getY(Align.bottom)*graphic.getScaleY()-30-5,Align.top);
            label.setFontScale(0.9f);
            addActor(label);
        }
    }
}
