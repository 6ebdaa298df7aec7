/*
 * Puts a JSON body only on POST and PUT requests whose content type is exactly application/json. A
 * type with extra parameters, such as a charset, does not match, and other methods are left
 * untouched.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonWriter;

import app.json3.JsonMap;
import net.jalvovia.HttpRequest;

public class JsonBodyModifier implements RequestModifier {
    
    /**
     * Reused on every call and cleared first, so parameters from one request never carry into the
     * next. Because of this shared state, one instance should not serve requests on several
     * threads at once.
     */
    private final JsonMap serializer = new JsonMap();
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        String method = httpRequest.getMethod();
        String contentType = appRequest.getContentType();
        String url = appRequest.getUrl();
        
        if (!method.equals(Net.HttpMethods.POST) && !method.equals(Net.HttpMethods.PUT)) return;
        if (contentType == null || !contentType.equals("application/json")) return;
        
        if (url != null) {
            httpRequest.setContent(url);
        } else if (!appRequest.getParameters().isEmpty()) {
            serializer.clear();
            serializer.putAll(appRequest.getParameters());
            httpRequest.setContent(serializer.toJsonString(JsonWriter.OutputType.json));
        }
    }
}
