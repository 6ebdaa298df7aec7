/*
 * Scroll pane that stores the same four bindings as the other bindable containers and passes them
 * to its scrolled actor whenever one is set. The content receives whatever the pane holds at that
 * moment.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.core.GameBase;
import app.screen.StageScreen;
import asset.loading.AssetLoadQueue;
import assets.AssetLoadListener;
import ui.common.BoardListener;

public class BindableScrollPane extends ScrollPane implements AssetLoadListener, SoundPlayerConsumer, BoardListener
{
    protected GameBase styleBinding;
    protected StageScreen viewModel;
    protected SoundPlayer stateBinding;
    protected AssetLoadQueue dataBinding;

    public BindableScrollPane(Actor actor, ScrollPaneStyle style)
    {
        // libGDX's ScrollPane constructor calls setActor, so an actor passed here goes through
        // bindChildren while every field is still null.
        super(actor, style);
    }

    @Override
    public void setActor(Actor actor)
    {
        // Binding runs before super.setActor, so the actor already holds them when the pane takes it.
        bindChildren(actor);
        super.setActor(actor);
    }

    // Hands this pane's bindings down to the scrolled actor before it is set.
    protected void bindChildren(Actor actor)
    {
        // A null actor fails every instanceof test, so setting no content binds nothing.
        if(actor instanceof AssetLoadListener) ((AssetLoadListener) actor).onLoaded(dataBinding);
        if(actor instanceof BoardListener) ((BoardListener) actor).handle(viewModel);
        if(actor instanceof SoundPlayerConsumer) ((SoundPlayerConsumer) actor).accept(stateBinding);
    }

    @Override
    public void accept(SoundPlayer soundPlayer)
    {
        this.stateBinding = soundPlayer;
    }

    @Override
    public void onLoaded(AssetLoadQueue dataBinding)
    {
        this.dataBinding = dataBinding;
    }

    @Override
    public void handle(StageScreen viewModel)
    {
        this.viewModel = viewModel;
        styleBinding = (GameBase) viewModel.getApp();
        // The cast throws ClassCastException unless the screen's app is a GameBase. The player
        // read here replaces any set by accept.
        stateBinding = styleBinding.getSettings2();
    }
}
