package com.calletro.di.module;

import android.app.Application;

import com.calletro.util.server.APHttpClient;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app's HTTP clients, built on the application context.
 */
@Module
public class ApplicationModule {

	public static final String CALLETRO2_CLIENT = "calletro2";
	public static final String GENERAL_CLIENT = "general";
	private static final int TIMEOUT_MILLIS = 15000;

	private final Application application;

	public ApplicationModule(Application application) {
		this.application = application;
	}

	/** For the product's API: paths are resolved against the api_base_url property. */
	@Provides
	@Singleton
	@Named(CALLETRO2_CLIENT)
	APHttpClient provideCalletro2Client() {
		return new APHttpClient(application, "api_base_url", TIMEOUT_MILLIS);
	}

	/** For full URLs (feeds, stream urls). */
	@Provides
	@Singleton
	@Named(GENERAL_CLIENT)
	APHttpClient provideGeneralHttpClient() {
		return new APHttpClient(application, null, TIMEOUT_MILLIS);
	}
}
