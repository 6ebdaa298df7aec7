/*
 * Turns a numeric taunt id into a newly made Taunt, one fresh object per call; TauntRegistry uses
 * it to reach a taunt's audio.
 */
package app.content;

import app.taunt.ApplauseTaunt;
import app.taunt.CoinTaunt;
import app.taunt.Dynamite;
import app.taunt.Egg;
import app.taunt.Feather;
import app.taunt.Hammer;
import app.taunt.Kiss;
import app.taunt.Knock;
import app.taunt.Kooz;
import app.taunt.Love;
import app.taunt.Shotgun;
import app.taunt.Spit;
import app.taunt.Taunt;
import app.taunt.Tomato;

public final class ModeFactory {

    // Unknown ids give null.
    public static Taunt create(int id){
        // Ids -1 through 11 are recognised, with -1 meaning Feather; each test is independent, so
        // their order does not change the result.
        if(id == 4)
            return new Knock();

        if(id == 0)
            return new Spit();

        if(id == 1)
            return new Hammer();

        if(id == 2)
            return new Shotgun();

        if(id == 3)
            return new Kiss();

        if(id == 5)
            return new Egg();

        if(id == -1)
            return new Feather();

        if(id == 6)
            return new CoinTaunt();

        if(id == 7)
            return new Dynamite();

        if(id == 8)
            return new Love();

        if(id == 9)
            return new ApplauseTaunt();

        if(id == 10)
            return new Tomato();

        if(id == 11)
            return new Kooz();

        return null;
    }

}
