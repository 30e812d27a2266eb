package com.drarelor.ver_1;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET and parses the body as one JSON object.
 */
public class JSONParser {

	/**
	 * Returns null when the request fails, the answer is not 200 or the body is not a JSON
	 * object.
	 */
	public JSONObject getJSONFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (IOException e) {
			Log.e("JSONParser", String.valueOf(e));
		} catch (JSONException e) {
			Log.e("JSONParser", String.valueOf(e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
}
