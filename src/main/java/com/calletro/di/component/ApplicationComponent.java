/*
 * Exposes the two HTTP clients of ApplicationModule, told apart by their names; both are
 * singletons, so one component instance returns the same client on every call.
 */
package com.calletro.di.component;

import com.calletro.di.module.ApplicationModule;
import com.calletro.util.server.APHttpClient;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

	@Named(ApplicationModule.CALLETRO2_CLIENT)
	APHttpClient getCalletro2Client();

	@Named(ApplicationModule.GENERAL_CLIENT)
	APHttpClient getGeneralHttpClient();
}
