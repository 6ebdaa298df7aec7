/*
 * Turns the parameters of a GET request into an encoded query string and stores it as the request
 * content, which libGDX appends to the URL for GET requests. Values are converted with toString,
 * and pairs with a null key or value are dropped, so parameters {page: 2, q: null} give page=2. If
 * no pairs are left, the content is not touched.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashMap;
import java.util.Iterator;

import net.jalvovia.HttpRequest;

public class QueryParamsModifier implements RequestModifier {
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        if (!httpRequest.getMethod().equals(Net.HttpMethods.GET)) return;
        if (appRequest.getParameters().size == 0) return;
        
        HashMap<String, String> map = new HashMap<>();
        Iterator<ObjectMap.Entry<String, Object>> i = appRequest.getParameters().iterator();
        while (i.hasNext()) {
            ObjectMap.Entry<String, Object> next = i.next();
            String key = next.key;
            Object v = next.value;
            String value = v != null ? v.toString() : null;
            if (key != null && value != null) {
                map.put(key, value);
            }
        }
        
        if (map.isEmpty()) return;
        httpRequest.setContent(HttpParametersUtils.convertHttpParameters(map));
    }
}
