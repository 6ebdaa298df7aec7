package avatar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.GameApp;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarRegistry;
import device.Phone;

/**
 * What the edited avatar costs: owned parts are free, others cost their price, a new colour on an owned part its layer price.
 * A male face keeps only the mouths it allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AvatarEditorCostTest {
    @Test
    public void costFollowsTheInventory() throws Exception {
        assertTrue(new Phone().boot(false).waitFor("quick-join-button", 600));
        AvatarEditor editor = new AvatarEditor(GameApp.getSessionManager().getProfile());
        assertTrue(editor.isUnchanged());
        assertEquals(0, editor.getTotalCost());

        editor.setItem(AvatarRegistry.create("body", 2));
        assertEquals(100, editor.getTotalCost());
        assertFalse(editor.isUnchanged());

        AvatarItem body = AvatarRegistry.create("body", 1);
        editor.copyColors(body);
        editor.setItem(body);
        assertEquals(0, editor.getTotalCost());
        body.setColor(1, Color.RED);
        editor.applyColor(body);
        assertEquals(body.getLayerPrice(1), editor.getTotalCost());

        // The other gender starts from its default parts, all owned by a new player.
        editor.setGender(Gender.FEMALE);
        assertEquals(0, editor.getTotalCost());
    }

    @Test
    public void aFaceThatOnlyIncludesSomeMouthsSwapsInTheBasicOne() throws Exception {
        assertTrue(new Phone().boot(false).waitFor("quick-join-button", 600));
        AvatarEditor editor = new AvatarEditor(GameApp.getSessionManager().getProfile());
        editor.setGender(Gender.MALE);
        AvatarRegistry.find("face", 2).putString("mouth_include", "|1|");
        editor.setItem(AvatarRegistry.create("mouth", 2));
        editor.setItem(AvatarRegistry.create("face", 2));
        assertTrue(editor.isSameItem("mouth", AvatarRegistry.create("mouth", 1)));
    }
}
