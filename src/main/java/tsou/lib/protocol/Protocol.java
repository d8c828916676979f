/*
 * Performs blocking HTTP GETs against the NetworkConstant base and returns the body as UTF-8 text,
 * so callers must run it off the main thread. All failures surface as AppException.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import luki.base.AppException;

import tsou.lib.config.NetworkConstant;

/**
 * 访问服务器的 JSON 接口
 */
public class Protocol {

	private static final Protocol instance = new Protocol();

	/**
	 * The context is ignored; every caller shares one instance.
	 */
	public static Protocol getInstance(Context context) {
		return instance;
	}

	/** GET sPortServe() + path, 返回内容; 请求失败时抛出 AppException */
	public String getJsonData(String path) throws AppException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(NetworkConstant.sPortServe() + path)
					.openConnection();
			// Each stage waits at most 10000 ms before an IOException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode() + ": " + path);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new AppException(e);
		}
	}
}
