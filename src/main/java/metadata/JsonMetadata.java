/*
 * Stores metadata fields in a preferences map that is read from JSON object text and written back
 * as JSON. Fields with a registered converter are turned into objects when read and back when
 * written; all other fields go through the typed primitive put methods. Subclasses register
 * converters in initialize, which the constructor runs before parsing so they are in place for the
 * first read. Fields that are neither converted nor primitive are logged and not stored.
 */
package metadata;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.StringWriter;

import app.prefs2.BasePreferences;
import logging.Log2;

public class JsonMetadata extends BasePreferences {
   protected final ObjectMap<String, JsonConverter> converters = new ObjectMap();

   public JsonMetadata() {
      this(null);
   }

   public JsonMetadata(String jsonText) {
      // Runs before parsing so that subclass converters can claim their fields.
      this.initialize();
      if (jsonText != null) {
         this.readFields(new JsonReader().parse(jsonText));
      }
   }

   protected void warnUnknownField(JsonValue value) {
      Log2.error("Unable to read metadata field: %s", value.name);
   }

   protected void readFields(JsonValue metadata) {
      // Walks the top-level fields; a converter for a field name takes precedence over its JSON
      // type.
      for (JsonValue value : metadata) {
         JsonConverter converter = this.converters.get(value.name);
         if (converter != null) {
            Object object = converter.deserialize(value);
            this.putObject(value.name, object);
         } else if (!this.readPrimitive(value)) {
            this.warnUnknownField(value);
         }
      }
   }

   /**
    * Nested objects and arrays fall to the default branch and return false, which makes the caller
    * log them.
    */
   protected boolean readPrimitive(JsonValue value) {
      switch (value.type()) {
         case doubleValue:
            this.putDouble(value.name, value.asDouble());
            return true;
         case longValue:
            this.putLong(value.name, value.asLong());
            return true;
         case booleanValue:
            this.putBoolean(value.name, value.asBoolean());
            return true;
         case stringValue:
            this.putString(value.name, value.asString());
            return true;
         case nullValue:
            this.putObject(value.name, null);
            return true;
         default:
            return false;
      }
   }

   protected void initialize() {
   }

   public String toJson() {
      return this.toJson(JsonWriter.OutputType.json);
   }

   public String toJson(JsonWriter.OutputType outputType) {
      // An empty store yields null, not an empty object.
      if (this.values.isEmpty()) {
         return null;
      } else {
         StringWriter out = new StringWriter();
         Json json = new Json();
         json.setOutputType(outputType);
         json.setWriter(out);
         json.writeObjectStart();
         ObjectMap output = this.copy().get();

         for (Object entry : output.entries()) {
            this.writeEntry((ObjectMap.Entry<String, Object>)entry, json);
         }

         json.writeObjectEnd();
         String result = out.toString();
         StreamUtils.closeQuietly(out);
         return result;
      }
   }

   /**
    * Converter output is handed to Json.writeValue, so it must be a value that the libGDX writer
    * can serialize.
    */
   protected void writeEntry(ObjectMap.Entry<String, Object> entry, Json json) {
      String key = (String)entry.key;
      Object value = entry.value;
      JsonConverter converter = this.converters.get(key);
      if (converter != null) {
         value = converter.serialize(value);
      }

      json.writeValue(key, value);
   }
}
