/*
 * A 750 by 1080 modal popup. A top-aligned table lists five MenuLinkButton rows: settings,
 * tutorial, feedback, restore purchases and contact. Each row is an anonymous subclass whose
 * onActivate shows a popup, opens a screen or opens a web page through the MainMenu view model.
 * Privacy and terms buttons sit side by side along the bottom edge.
 */
package app.settings2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;

import app.config.RemoteConfig;
import app.menu2.MainMenu;
import app.popup5.ModalPopup;
import app.tutorial.TutorialScreen;
import app.ui.binding.BindableTable;
import app.text.Localization;
import settings2.RestorePurchasesDialog;
import ui.feedback.FeedbackPopup;

public class SettingsScreen extends ModalPopup
{
    public SettingsScreen()
    {
        super(750,1080);
    }

    @Override
    protected void onContextAttached()
    {
        // The base popup setup runs before any children are added here.
        super.onContextAttached();

        BindableTable table = new BindableTable();
        table.align(Align.top);
        table.pad(10);
        // The table is inset 40 on each side and 35 top and bottom, giving 670 by 1010, centred
        // and with 10 padding.
        table.setSize(getWidth() - 80,getHeight() - 70);
        table.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(table);

        boolean arbEnglish = Localization.getLanguage().equals("arb");
        PrivacyPolicyButton privacyButton = new PrivacyPolicyButton(300,100);
        // The privacy button anchors its bottom-right and the terms button its bottom-left, both
        // 15 above the bottom. For other languages both meet at x 375-75 = 300. For "arb" the
        // privacy button ends at 330 and the terms button starts at 360, leaving a 30 gap.
        privacyButton.setPosition(getWidth()/2 + (arbEnglish ? -30 : -75) - (arbEnglish ? 15 : 0),15,Align.bottomRight);
        addActor(privacyButton);
        TermsButton termsButton = new TermsButton(400,100);
        termsButton.setPosition(getWidth()/2 + (arbEnglish ? -30 : -75) + (arbEnglish ? 15 : 0),15,Align.bottomLeft);
        addActor(termsButton);

        // Each row takes table.getWidth(), 670, so rows must be created after the table is sized.
        // Five 160-high rows (800) fit inside the 1010 table.
        table.add(new MenuLinkButton(table.getWidth(),160,"logo/settings",Localization.getText("settings-title"))
        {
            @Override
            protected void onActivate()
            {
                ((MainMenu)viewModel).showPopup(new settings2.SettingsScreen());
            }
        }).row();

        table.add(new MenuLinkButton(table.getWidth(),160,"logo/help",Localization.getText("tutorial-title"))
        {
            @Override
            protected void onActivate()
            {
                ((MainMenu)viewModel).openScreen(new TutorialScreen());
            }
        }).row();

        table.add(new MenuLinkButton(table.getWidth(),160,"logo/feedback",Localization.getText("send-feedback"))
        {
            @Override
            protected void onActivate()
            {
                ((MainMenu)viewModel).showPopup(new FeedbackPopup());
            }
        }).row();

        table.add(new MenuLinkButton(table.getWidth(),160,"logo/cart",Localization.getText("restore-purchases"))
        {
            @Override
            protected void onActivate()
            {
                ((MainMenu)viewModel).showPopup(new RestorePurchasesDialog(false));
            }
        }).row();

        table.add(new MenuLinkButton(table.getWidth(),160,"logo/phone",Localization.getText("contact-us"))
        {
            @Override
            protected void onActivate()
            {
                // The contact address is looked up through RemoteConfig by the key contact_us_url,
                // rather than written into the class as in the privacy and terms buttons.
                Gdx.net.openURI(RemoteConfig.getString2("contact_us_url","https://www.studio.example/contact"));
            }
        }).row();
    }
}
