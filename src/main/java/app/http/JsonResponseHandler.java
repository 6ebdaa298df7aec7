/*
 * Parses each body as JSON text; malformed text throws, which the base handler turns into
 * onFailure with a null body.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonResponseHandler extends HttpResponseHandler<JsonValue> {

	@Override
	protected final JsonValue parseBody(Net.HttpResponse response) {		
		return new JsonReader().parse(response.getResultAsString());
	}
}
