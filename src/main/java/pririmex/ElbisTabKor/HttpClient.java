package pririmex.ElbisTabKor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the start-up maintenance check.
 */
public class HttpClient {

	/**
	 * Returns the body of a 2xx reply as UTF-8 text, or null on any failure.
	 */
	public static String httpGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each have their own 10 s limit, and a timeout returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status outside 200-299 returns null, and so does a failure to connect.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop. An empty body
				// gives "", not null.
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}
}
