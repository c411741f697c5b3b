/*
 * Subclasses give the reply class and override onSuccess(HttpBaseResponse) and
 * onFailure(Throwable); the library's text callbacks funnel into those two.
 */
package com.zenroro.club.sv.common.net;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenroro.club.sv.common.utils.AppLogger;

import org.apache.http.Header;

/**
 * Binds the JSON body of a reply to the given HttpBaseResponse class. The callbacks run on the
 * thread that created the handler (the main thread for the screens).
 */
public abstract class ResponseHandler extends TextHttpResponseHandler {
	private static final Gson GSON = new Gson();
	private final Class<? extends HttpBaseResponse> responseClass;

	public ResponseHandler(Class<? extends HttpBaseResponse> responseClass) {
		this.responseClass = responseClass;
	}

	public void onSuccess(HttpBaseResponse response) {
	}

	/**
	 * Default failure only logs; overrides that skip super lose that log.
	 */
	public void onFailure(Throwable error) {
		AppLogger.getInstance().error(error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		HttpBaseResponse response;
		try {
			// Gson throws a RuntimeException on malformed JSON or a type mismatch, which is routed
			// to onFailure.
			response = GSON.fromJson(body, responseClass);
		} catch (RuntimeException e) {
			onFailure(e);
			return;
		}
		// A blank body parses to null rather than throwing.
		if (response == null) {
			onFailure(new IllegalStateException("empty reply"));
			return;
		}
		// The instance is of responseClass, so subclasses may cast it to that class.
		onSuccess(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		onFailure(error);
	}
}
