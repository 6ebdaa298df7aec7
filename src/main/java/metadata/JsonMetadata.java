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
      this.initialize();
      if (jsonText != null) {
         this.readFields(new JsonReader().r(jsonText));
      }
   }

   protected void warnUnknownField(JsonValue value) {
      Log2.error("Unable to read metadata field: %s", value.f);
   }

   protected void readFields(JsonValue metadata) {
      for (JsonValue value : metadata) {
         JsonConverter converter = this.converters.h(value.f);
         if (converter != null) {
            Object object = converter.deserialize(value);
            this.putObject(value.f, object);
         } else if (!this.readPrimitive(value)) {
            this.warnUnknownField(value);
         }
      }
   }

   protected boolean readPrimitive(JsonValue value) {
      switch (value.k0()) {
         case doubleValue:
            this.putDouble(value.f, value.c());
            return true;
         case longValue:
            this.putLong(value.f, value.k());
            return true;
         case booleanValue:
            this.putBoolean(value.f, value.a());
            return true;
         case stringValue:
            this.putString(value.f, value.r());
            return true;
         case nullValue:
            this.putObject(value.f, null);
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
      if (this.values.isEmpty()) {
         return null;
      } else {
         StringWriter out = new StringWriter();
         Json json = new Json();
         json.t(outputType);
         json.x(out);
         json.H();
         ObjectMap output = this.copy().get();

         for (Object entry : output.e()) {
            this.writeEntry((ObjectMap.Entry<String, Object>)entry, json);
         }

         json.G();
         String result = out.toString();
         StreamUtils.a(out);
         return result;
      }
   }

   protected void writeEntry(ObjectMap.Entry<String, Object> entry, Json json) {
      String key = (String)entry.a;
      Object value = entry.b;
      JsonConverter converter = this.converters.h(key);
      if (converter != null) {
         value = converter.serialize(value);
      }

      json.M(key, value);
   }
}
