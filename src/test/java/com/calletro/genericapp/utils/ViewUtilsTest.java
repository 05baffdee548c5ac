/*
 * Checks horizontalyInPage with a view nested two levels inside the second page of a pager: it is
 * expected to count as in page 1 and not in page 0.
 */
package com.calletro.genericapp.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.calletro.genericapp.components.utils.ViewPagerExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	@Test
	public void aViewInAPagerPageIsInPageOnlyWhenThatPageIsAtRest() {
		Context context = RuntimeEnvironment.getApplication();
		ViewPager pager = new ViewPager(context);
		FrameLayout page0 = new FrameLayout(context);
		FrameLayout page1 = new FrameLayout(context);
		FrameLayout inner = new FrameLayout(context);
		View child = new View(context);
		inner.addView(child);
		page1.addView(inner);
		pager.addView(page0);
		pager.addView(page1);
		// Layout gives the pager a width of 100, matching the x offset page1 gets next, so page 1
		// sits exactly one pager width in.
		pager.layout(0, 0, 100, 50);
		page1.setX(100);

		assertTrue(ViewPagerExtensionsKt.horizontalyInPage(pager, child, 1));
		assertFalse(ViewPagerExtensionsKt.horizontalyInPage(pager, child, 0));
	}
}
