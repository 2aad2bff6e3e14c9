package org.welrorio.vse.cz.thd;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP(S) connection to the THD service
 * 
 * 
 */
public class HttpConnection {

	/**
	 * send POST request with the text as its body
	 * 
	 * @param url
	 *            complete URL of the service
	 * @param body
	 *            text sent as UTF-8 request body
	 * @return response body
	 * @throws Exception
	 *             when the request fails or the service answers with an
	 *             error status
	 */
	public InputStream sendPostSecure(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		connection.setRequestMethod("POST");
		// Without output enabled, getOutputStream below throws ProtocolException.
		connection.setDoOutput(true);
		// Request properties must be set before getOutputStream opens the connection.
		connection.setRequestProperty("Content-Type",
				"text/plain; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		// For a status of 400 or above this throws IOException, so error answers reach the caller
		// as exceptions.
		return connection.getInputStream();
	}
}
