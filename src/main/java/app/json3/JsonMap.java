/*
 * String-keyed map that serializes itself as one JSON object through a libGDX Json writer held by
 * the instance. Each entry becomes one field, written in the map's iteration order.
 */
package app.json3;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.StringWriter;

public class JsonMap extends ObjectMap<String, Object> {
    private final Json json = new Json();

    public String toJsonString(JsonWriter.OutputType outputType) {
        StringWriter stringWriter = new StringWriter();
        // The output type and a fresh StringWriter are set on the shared Json every call, so
        // repeated calls each start from an empty buffer.
        json.setOutputType(outputType);
        json.setWriter(stringWriter);
        json.writeObjectStart();
        for (ObjectMap.Entry entry : entries())
            json.writeValue((String) entry.key, entry.value);
        json.writeObjectEnd();
        String str = stringWriter.toString();
        StreamUtils.closeQuietly(stringWriter);
        return str;
    }
}
