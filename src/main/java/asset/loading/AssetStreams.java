/*
 * Opens an input stream for an asset path written as a URL. If a FileResolver is registered for
 * the URL's host, the URL path is read from a local file handle; otherwise the URL is fetched over
 * HTTP with a timeout and a bounded number of attempts. The timeout and attempt count are mutable
 * statics that are read on every call, so changing them affects all later opens.
 */
package asset.loading;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AssetStreams {

    /**
     * Keyed by URL host; a match sends the request to a local file instead of the network.
     */
    private static final ObjectMap<String, FileResolver> resolvers = new ObjectMap<>();

    public static int timeoutMillis = 15_000;
    /**
     * Total attempts including the first one, because depth starts at 1; with 1 a failure is not
     * retried.
     */
    public static int maxRetries = 1;

    public interface FileResolver {
        FileHandle resolve(String path);
    }

    public static InputStream openStream(String path) {
        return openStreamWithTimeout(path, timeoutMillis);
    }

    public static InputStream openStreamWithTimeout(String str, int timeout) {
        URL url;

        try {
            // A plain relative path with no protocol, such as "tex/a.png", fails here and is
            // wrapped in GdxRuntimeException.
            url = new URL(str);
        } catch (Exception exc) {
            throw new GdxRuntimeException(exc);
        }

        final FileResolver resolver = resolvers.get(url.getHost());

        if (resolver != null) {
            return openLocal(url.getPath(), resolver);
        } else {
            return openRemote(url, timeout, 1, maxRetries);
        }
    }

    private static InputStream openLocal(String path, FileResolver resolver) {
        final FileHandle handle = resolver.resolve(path);

        if (!handle.exists()) {
            throw new GdxRuntimeException("Asset file does not exist: " + handle.path());
        }

        try {
            return new FileInputStream(handle.file());
        } catch (Exception exc) {
            throw new GdxRuntimeException(exc);
        }
    }

    /**
     * Recursive retry: for example, with maxAttempts 3 the attempts run at depth 1, 2 and 3, and
     * the third failure is rethrown wrapped.
     */
    private static InputStream openRemote(URL url, int timeout, int depth, int maxAttempts) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.connect();

            final int response = connection.getResponseCode();

            // Only 2xx responses are accepted; this throw happens inside the try, so a bad status
            // is retried like a connection error.
            if (response < 200 || response >= 300) {
                throw new GdxRuntimeException("Remote response was not successful: " + response);
            }

            return connection.getInputStream();
        } catch (Exception exc) {
            if (connection != null) {
                connection.disconnect();
            }

            if (depth >= maxAttempts) {
                throw new GdxRuntimeException(exc);
            }

            // Try again until maxAttempts attempts have been made
            return openRemote(url, timeout, depth + 1, maxAttempts);
        }
    }

    public static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
