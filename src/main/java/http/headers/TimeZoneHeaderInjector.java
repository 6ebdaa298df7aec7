/*
 * Adds a Time-Zone header with the default time zone id to outgoing requests; a null or empty id
 * leaves the request unchanged, and any throwable is logged, not propagated.
 */
package http.headers;

import app.net.modifiers.RequestModifier;

import com.badlogic.gdx.Net;

import java.util.TimeZone;

import logging.Log2;

public class TimeZoneHeaderInjector implements RequestModifier {
	@Override
	public void apply(Net.HttpRequest outgoing, net.jalvovia.HttpRequest request) {
		try {
			TimeZone defaultTimeZone = TimeZone.getDefault();
			String timeZoneId = defaultTimeZone == null ? null : defaultTimeZone.getID();
			if (timeZoneId == null || timeZoneId.isEmpty()) return;
			outgoing.setHeader("Time-Zone", timeZoneId);
		}
		catch (Throwable e) {
			Log2.exception(e);
		}
	}
}
