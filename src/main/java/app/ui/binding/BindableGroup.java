/*
 * Group that stores an asset load queue, a stage screen with its app cast to GameBase, and a sound
 * player. It passes them to each added child that implements the matching interface, and children
 * added before the group is bound are handed nulls.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.core.GameBase;
import app.screen.StageScreen;
import app.ui.context.ContextGroup;
import asset.loading.AssetLoadQueue;
import assets.AssetLoadListener;
import ui.common.BoardListener;

public class BindableGroup extends ContextGroup implements AssetLoadListener, SoundPlayerConsumer, BoardListener
{
    protected GameBase styleBinding;
    public StageScreen viewModel;
    public SoundPlayer stateBinding;
    protected AssetLoadQueue dataBinding;

    @Override
    public void addActor(Actor actor)
    {
        bindChildren(actor);
        super.addActor(actor);
    }

    // Hands this group's bindings down to a child before it is added.
    protected void bindChildren(Actor actor)
    {
        if(actor instanceof AssetLoadListener) ((AssetLoadListener) actor).onLoaded(dataBinding);
        if(actor instanceof BoardListener) ((BoardListener) actor).handle(viewModel);
        // accept runs after handle, so the child ends up with this group's sound player rather
        // than the one its own handle read from getSettings2.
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
        // This overrides any player set by accept; whichever of the two calls runs later decides.
        stateBinding = styleBinding.getSettings2();
    }
}
