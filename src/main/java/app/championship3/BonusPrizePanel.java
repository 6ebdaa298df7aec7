/*
 * Shows the localized completion-bonus sentence from RankRewards.getCompletionBonus with the
 * amount recolored by markup tags. The constructor only stores the rewards and sizes the group,
 * and onContextAttached builds the text. When the language is "arb", the text uses a larger scale
 * and twice the line limit.
 */
package app.championship3;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.WrappedText;
import app.util2.NumberUtils;
import championship.RankRewards;
import assets.Assets;

public class BonusPrizePanel extends ContextGroup
{
    private final RankRewards data;

    public BonusPrizePanel(float w, float h, RankRewards data)
    {
        this.data = data;
        setSize(w, h);
        setOrigin(Align.center);
    }

    // Protected
    @Override
    protected void onContextAttached()
    {
        float scale;
        int maxLines;

        if(Localization.getLanguage().equals("arb"))
        {
            scale = 0.8f;
            maxLines = 16;
        }
        else
        {
            scale = 0.7f;
            maxLines = 8;
        }

        Label.LabelStyle style = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), null);
        // Markup has to be enabled on the font data, or the color tags added below would be drawn
        // as literal text.
        style.font.getData().markupEnabled = true;
        String formattedNumber = NumberUtils.formatNumber(data.getCompletionBonus());
        WrappedText text = new WrappedText(Localization.getText("championship-bonus-prize", formattedNumber), scale, maxLines, true, style);
        text.setSize(getWidth(), getHeight());
        addActor(text);
        text.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // Relies on WrappedText holding a child actor named "label" that carries the finished
        // text.
        Label label = text.findActor("label");
        // The amount switches to COINS_GOLD and back to LIGHT_GRAY, and replace hits every
        // occurrence, so with amount N the text "Win N" becomes "[LIGHT_GRAY]Win
        // [COINS_GOLD]N[LIGHT_GRAY][WHITE]".
        String highlighted = String.format("[COINS_GOLD]%s%s", formattedNumber, "[LIGHT_GRAY]");
        label.setText("[LIGHT_GRAY]" + label.getText().replace(formattedNumber, highlighted) + "[WHITE]");
    }
}
