package com.calletro.di.component;

import com.calletro.analytics.AnalyticsStorage;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Gives the analytics agents their storage (CustomApplication builds it at start).
 */
@Singleton
@Component
public interface AnalyticsStorageComponent {

	AnalyticsStorage getAnalyticsStorage();
}
