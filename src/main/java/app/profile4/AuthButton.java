/*
 * Builds a fixed-size sign-in or registration button for one auth provider. Attaching it loads a
 * provider-specific background sprite and a localized caption that fits its space. A click plays a
 * sound and passes the provider name to the screen two levels up. The signIn flag picks both the
 * caption key and which screen type that call goes to.
 */
package app.profile4;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class AuthButton extends BindableGroup {

    private final String providerName;
    private final boolean signIn;

    public AuthButton(String providerName, boolean signIn) {
        this.providerName = providerName;
        this.signIn = signIn;
        setSize(386, 91);
    }

    @Override
    protected void onContextAttached() {
        Image bg = new Image(Assets.loadSpriteDrawable("profile/button/" + providerName + "-1", "texture/menu/menu"));
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(bg);
        
        // The provider name must be non-empty, because its first character is upper-cased and
        // joined back to the rest; "mail" becomes "Mail" in the caption.
        FitLabel label = new FitLabel(Localization.getText(signIn ? "sign-in-auth" : "register-auth", providerName.substring(0,1).toUpperCase()+providerName.substring(1)),
                new Label.LabelStyle(Assets.loadFont(providerName.equals("apple")?"font/menu/exo-bold-plane":"font/menu/exo-bold-outline"),
                        providerName.equals("apple") ? Color.BLACK : ColorPalette.whiteLabel));
        label.setSize(getWidth() - 70,getHeight());
        label.setAlignment(Align.center);
        label.setPosition(getWidth() - 10, getHeight() / 2, Align.right);
        // Scale is the provider factor times the language factor: a provider without
        // special-casing, in a language other than "arb", gets 0.725 × 0.985 ≈ 0.714.
        label.setFontScale((providerName.equals("apple")?0.9f:0.725f)*(Localization.getLanguage().equals("arb")?0.9f:0.985f));
        addActor(label);
        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                // The cast needs the grandparent to be a SignInScreen when signIn is true and a
                // SignUpScreen otherwise; any other parent chain throws ClassCastException.
                if(signIn){((SignInScreen)getParent().getParent()).loginWithProvider(providerName);}
                else{((SignUpScreen)getParent().getParent()).loginWithProvider(providerName);}
            }
        });
    }
}
