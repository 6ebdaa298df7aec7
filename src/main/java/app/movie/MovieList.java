/*
 * A movie shop category that loads one atlas. It lists one card per registered movie, in registry
 * order. Each card carries the current profile's count for that movie.
 */
package app.movie;

import app.GameApp;
import app.movie2.MovieRegistry;
import app.profile2.CounterMap;
import registry.StringBundle;
import shop.cards.CategoryPage;
import shop.cards.ItemCard;

import com.badlogic.gdx.utils.Array;

public class MovieList extends CategoryPage {

    public MovieList(float width, float height) {
        super(width, height, 1);
    }

    @Override
    protected StringBundle getLoader() {

        final StringBundle bundle = new StringBundle();
        bundle.add("texture/movies/movies");

        return bundle;
    }

    @Override
    protected Array<ItemCard> getItems() {

        final CounterMap counters = GameApp.getSessionManager().getProfile().getMovies();
        final Array<ItemCard> items = new Array<ItemCard>();
        final String[] movie = MovieRegistry.getMovieIds();

        for (String movieName : movie) {

            // The count comes from the profile's movie counter map, keyed by movie name.
            final int purchases = counters.getCount(movieName);
            items.add(new ItemCard("movies", MovieRegistry.findByName(movieName), purchases));
        }

        return items;
    }
}
