/*
 * Copies each header of the app request onto the libGDX request and skips entries whose key or
 * value is null. A header already set under the same name is replaced by setHeader.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import net.jalvovia.HttpRequest;

public class HeadersModifier implements RequestModifier {
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        Iterator<ObjectMap.Entry<String, String>> i = appRequest.getHeaders().iterator();
        while (i.hasNext()) {
            ObjectMap.Entry<String, String> next = i.next();
            String key = next.key;
            String value = next.value;
            if (key != null && value != null) {
                httpRequest.setHeader(key, value);
            }
        }
    }
}
