package store;

import app.avatar3.AvatarRegistry;
import app.backgrounds.BackgroundRegistry;
import app.card.CardRegistry;
import app.content.TauntRegistry;
import meme.MemeRegistry;
import app.movie2.MovieRegistry;
import app.assets.AssetProvider;

/**
 * Static helper that reloads every store registry from bundled data files.
 */
public final class StoreDataLoader {

    public static void loadAll(AssetProvider assets) {
        // The tracker is reset first, so the reload starts with empty new-item and seen-item maps.
        StoreSeenTracker.reset();

        CardRegistry.load(assets.loadData("data/cards").get());
        BackgroundRegistry.loadBackgrounds(assets.loadData("data/backgrounds").get());
        TauntRegistry.load(assets.loadData("data/talsaren").get());
        MemeRegistry.load(assets.loadData("data/memes").get());
        MovieRegistry.load(assets.loadData("data/movies").get());
        AvatarRegistry.load(assets.loadData("data/avatars").get());
    }

}
