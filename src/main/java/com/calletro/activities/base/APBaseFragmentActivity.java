package com.calletro.activities.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calletro.storefront.calledviewhandlers.StoreFrontDefaultHandler;
import com.calletro.storefront.calledviewhandlers.StoreFrontViewHandlerI;

/**
 * Base of the app's phone activities: an AppCompat activity (its layout supplies the toolbar)
 * with a store front handler, set up in onCreate.
 */
public class APBaseFragmentActivity extends AppCompatActivity {

    protected StoreFrontViewHandlerI storeFrontHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeFrontHandler = new StoreFrontDefaultHandler(this);
    }
}
