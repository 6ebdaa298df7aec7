/*
 * Adds looping effect images to an avatar's group from the item's effect_N config entries.
 * applyEffects collects each N and reads that entry's alpha, action, delay, delay_increment and
 * offsets. It then calls addEffectActor once per offset. Each image is the sprite
 * category/key-effect-N from texture/avatars/avatars, sized and placed relative to the group, and
 * starts after its own delay.
 */
package app.avatar3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.assets.AssetProvider;
import app.json.JsonPopulator;
import logging.Log2;
import scene.markup.ActionParser;

abstract public class AvatarEffects extends AvatarItem {

    private void addEffectActor(AssetProvider assetProvider, Group rootGroup, int effectNumber, float alpha, float posX, float posY, String actions, float delay) {

        try {
            Image effect = new Image(assetProvider.loadSpriteDrawable(
                getCategory() + "/" + getKey() + "-effect-" + effectNumber,
                "texture/avatars/avatars"));

            // calculate scales
            float scaleX = effect.getWidth() / 180f;
            // Sprite size over 180 sets the share of the group the image covers: a 90-wide sprite
            // in a 200-wide group becomes 100 wide.
            float scaleY = effect.getHeight() / 180f;
            // Offsets scale with the group's larger side: in a 360x200 group scaleZ is 2, so an
            // offset of 10 moves the image 20 from the centre.
            float scaleZ = Math.max(rootGroup.getWidth(), rootGroup.getHeight()) / 180f;

            effect.setSize(rootGroup.getWidth() * scaleX, rootGroup.getHeight() * scaleY);
            effect.setPosition(rootGroup.getWidth() / 2f + posX * scaleZ, rootGroup.getHeight() / 2f + posY * scaleZ, Align.center);
            effect.getColor().a = alpha;
            // The delay runs once, and only the parsed action repeats forever.
            effect.addAction(Actions.sequence(Actions.delay(delay), Actions.forever(ActionParser.parseActionFromString(actions))));
            // With touch disabled the image does not receive input events.
            effect.setTouchable(Touchable.disabled);
            rootGroup.addActor(effect);
        } catch (Throwable throwable) {
            Log2.exception(throwable);
        }
    }

    /**
     * Pairs the comma-separated offset_x and offset_y values by position and ignores extra entries
     * in the longer list. After each offset that is nonzero on a mirrored axis, it adds a mirrored
     * copy. Example: offset_x "5,0" and offset_y "2,3" with mirror_x give (5,2), (-5,2), (0,3).
     */
    private Array<Vector2> parseOffsets(JsonPopulator config) {
        Array<Vector2> result = new Array<>();
        boolean mirrorX = config.getBoolean("mirror_x", false);
        boolean mirrorY = config.getBoolean("mirror_y", false);

        String[] offsetX = config.getString("offset_x", "0").split(",");
        String[] offsetY = config.getString("offset_y", "0").split(",");

        for (int i = 0; i < Math.min(offsetX.length, offsetY.length); i++) {
            float x = Float.parseFloat(offsetX[i]);
            float y = Float.parseFloat(offsetY[i]);

            result.add(new Vector2(x, y));

            // When a copy is made, every mirrored axis is flipped, including one whose value is
            // zero.
            if (mirrorX && x != 0 || mirrorY && y != 0) {
                x = mirrorX ? -x : x;
                y = mirrorY ? -y : y;

                result.add(new Vector2(x, y));
            }
        }

        return result;
    }

    public void applyEffects(AssetProvider assetProvider, Group rootGroup) {
        Array<Integer> effectNumber = new Array<>();

        for (String key : getConfig().get().keys()) {
            if (key.startsWith("effect_")) {
                // The number is whatever follows effect_, so a key such as effect_a makes parseInt
                // throw NumberFormatException.
                effectNumber.add(Integer.parseInt(key.replace("effect_", "")));
            }
        }

        for (int number : effectNumber) {
            JsonPopulator effectConfig = getConfig().getObject("effect_" + number, JsonPopulator.class);

            float alpha = effectConfig.getFloat("alpha", 0f);
            String actions = effectConfig.getString("action");
            // An action starting with @ is used whole as a key into the item's config, and the
            // real action string is read from there.
            if (actions.startsWith("@")) {
                actions = getConfig().getString(actions);
            }
            float delay = effectConfig.getFloat("delay", 0f);

            Array<Vector2> layers = parseOffsets(effectConfig);

            for (Vector2 layer : layers) {
                // The increment is added before each layer, so delay 1 with increment 0.5 starts
                // the layers at 1.5, 2 and 2.5.
                float delayIncrement = effectConfig.getFloat("delay_increment", 0f);
                delay += delayIncrement;
                addEffectActor(assetProvider, rootGroup, number, alpha, layer.x, layer.y, actions, delay);
            }
        }
    }
}
