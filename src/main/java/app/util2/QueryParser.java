/*
 * Splits a URL-like string at "?" and decodes each "&"-separated argument into a key/value map,
 * decoding both sides as UTF-8. Text after a second "?" is ignored.
 */
package app.util2;

import com.badlogic.gdx.utils.ObjectMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import logging.Log2;

public final class QueryParser {
    public static ObjectMap<String, String> parseQuery(String query) {
        final ObjectMap<String, String> map = new ObjectMap<>();
        final String[] parts = query.trim().split("\\?");
        // No "?", or nothing after it, gives an empty map.
        if(parts.length < 2) {
            return map;
        }
        final String[] splitQuery = parts[1].split("&");
        for(final String argument: splitQuery) {
            try {
                final int argumentIndex = argument.indexOf("=");
                if(argumentIndex < 0) {
                    // A bare argument like "flag" maps to an empty value; a repeated key keeps the
                    // last value.
                    map.put(URLDecoder.decode(argument, "UTF-8"), "");
                    continue;
                }
                // Splits at the first "=", so "a=b=c" maps "a" to "b=c".
                map.put(
                    URLDecoder.decode(argument.substring(0, argumentIndex), "UTF-8"),
                    URLDecoder.decode(argument.substring(argumentIndex + 1), "UTF-8")
                );
            } catch (UnsupportedEncodingException e) {
                Log2.exception(e);
            }
        }
        return map;
    }

}
