/*
 * Reloads every store catalog from bundled data files, resetting the seen-item tracker before any
 * registry is filled again.
 */
package store;

import app.avatar3.AvatarRegistry;
import app.backgrounds.BackgroundRegistry;
import app.card.CardRegistry;
import app.content.TauntRegistry;
import meme.MemeRegistry;
import app.movie2.MovieRegistry;
import app.assets.AssetProvider;

public final class StoreDataLoader {

    public static void loadAll(AssetProvider assets) {
        // Clears both tracker maps, including seen items that have not yet been flushed to
        // preferences.
        StoreSeenTracker.reset();

        CardRegistry.load(assets.loadData("data/cards").getValue());
        BackgroundRegistry.loadBackgrounds(assets.loadData("data/backgrounds").getValue());
        TauntRegistry.load(assets.loadData("data/talsaren").getValue());
        MemeRegistry.load(assets.loadData("data/memes").getValue());
        MovieRegistry.load(assets.loadData("data/movies").getValue());
        AvatarRegistry.load(assets.loadData("data/avatars").getValue());
    }

}
