package com.calletro.util.server;

import com.calletro.util.exception.APException;

public class ServerUtil {

	/** GET of a full URL through the general client; the body as text. */
	public static String doGet(String url) throws APException.APConnectionException {
		return ConnectionManager.getGeneralHttpClient().get(url);
	}
}
