/*
 * Maps an integer type code to a fresh taunt animation object on every call; codes 0 through 8
 * each select a different taunt class.
 */
package meme;

import taunt.animation.GeniusTaunt;
import taunt.animation.HappyTaunt;
import taunt.animation.LaughTaunt;
import taunt.animation.MeGustaTaunt;
import taunt.animation.OkayTaunt;
import taunt.animation.PokerFaceTaunt;
import taunt.animation.RageTaunt;
import taunt.animation.TauntContent;
import taunt.animation.ThugLifeTaunt;
import taunt.animation.TrollTaunt;

public final class MemeEffectFactory {

    public static TauntContent create(int type) {
        if (type == 0) return new TrollTaunt();
        if (type == 1) return new MeGustaTaunt();
        if (type == 2) return new RageTaunt();
        if (type == 3) return new LaughTaunt();
        if (type == 4) return new GeniusTaunt();
        if (type == 5) return new ThugLifeTaunt();
        if (type == 6) return new OkayTaunt();
        if (type == 7) return new HappyTaunt();
        if (type == 8) return new PokerFaceTaunt();

        // Any code outside 0 to 8, negatives included, yields null, so callers must check the
        // result before using it.
        return null;
    }

}
