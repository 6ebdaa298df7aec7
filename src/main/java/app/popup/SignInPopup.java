/*
 * A MenuDialog variant, 530 high with the caution logo, whose base button is replaced by a sign-in
 * button. Pressing that button opens the profile screen and shows a PopupDialog over it.
 */
package app.popup;

import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.profile4.PopupDialog;
import ui.profile3.ProfilePage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class SignInPopup extends MenuDialog {

    public SignInPopup(String logoName) {
        super(530, "logo/caution", logoName);
    }

    @Override
    protected void onContextAttached() {

      //вызов базового класса

        super.onContextAttached();

        // если кнопка "btn" есть, удалить её

        final Actor oldOk = findActor("btn");

        // The null check is needed because the base layout may have no child named "btn".
        if (oldOk != null) {
            oldOk.remove();
        }

        // добавление кнопки Sign In

        final Actor signIn = new NotificationButton(getWidth() - 200, 91, 5,  "sign-in", "", 1.1F) {
            // The press does not close this popup, so it remains in its stack.
            @Override
            protected void onPressed() {
                ((MainMenu) viewModel).openScreen(new ProfilePage(0));
                ((MainMenu) viewModel).showPopup(new PopupDialog());
            }
        };
        // Reusing the name keeps findActor("btn") pointing at the sign-in button.
        signIn.setName("btn");
        signIn.setPosition(getWidth() / 2.0F, 75.0F, Align.bottom);
        addActor(signIn);
    }
}
