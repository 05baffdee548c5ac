package com.calletro.util.server;

/**
 * Keeps the app's two HTTP clients: one for the product's API (paths relative to the
 * api_base_url property) and one for full URLs.
 */
public class ConnectionManager {

	private static APHttpClient calletro2Client;
	private static APHttpClient generalHttpClient;

	public static void init(APHttpClient calletro2, APHttpClient general) {
		calletro2Client = calletro2;
		generalHttpClient = general;
	}

	public static APHttpClient getCalletro2Client() {
		return calletro2Client;
	}

	public static APHttpClient getGeneralHttpClient() {
		return generalHttpClient;
	}
}
