package app.movie2;

/**
 * Creates :class:`MoviePlayerActor` instances from the movie registry.
 */
public final class MovieFactory {

    /**
     * Creates an actor for the given movie id.
     *
     * @param id    movie id
     * @return      created :class:`MoviePlayerActor`, or ``null`` if not found
     */
    public static MoviePlayerActor createMovie(int id) {
        String movieName = MovieRegistry.getMovieName(id);
        // Unknown or inactive ids give null, so callers must check.
        if (movieName == null) {
            return null;
        }
        // The name is the texture path. The sound uses the same "audio/movies/" prefix as
        // preloadMovies.
        return new MoviePlayerActor(movieName, "audio/movies/" + movieName, getDuration(id));
    }

    /**
     * Returns the duration of the given movie.
     *
     * @param id    movie id
     * @return      ``float``, duration, or ``0.0`` if not found
     */
    public static float getDuration(int id) {
        return MovieRegistry.getDuration(id);
    }
}
