/*
 * Posts text as a UTF-8 request body to a URL with HttpURLConnection and returns the whole
 * response body decoded as UTF-8; nothing is retried and no content type is set.
 */
package com.melrolix.ntf.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据的HTTP发送入口
 *
 */
public class SendByHttp {

	private static Log log = LogFactory.getLog(SendByHttp.class);

	/**
	 * POSTs xml to url and returns the response body, never null. IO errors go to the caller.
	 */
	public static String sendNtf(String url, String xml) throws IOException {
		log.info("url:" + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(xml.getBytes("UTF-8"));
			out.close();
			StringBuffer result = new StringBuffer();
			// getInputStream throws an IOException for a 4xx or 5xx status, so error replies never
			// reach the caller as text.
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");// 服务器返回结果
			char[] buf = new char[1024];
			for (int n; (n = in.read(buf)) != -1;) {
				result.append(buf, 0, n);
			}
			in.close();
			return result.toString();
		} finally {
			// Runs even when writing or reading throws, so the connection is released on every
			// path.
			conn.disconnect();
		}
	}
}
