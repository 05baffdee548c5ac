package com.calletro.activities.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calletro.activities.base.interfaces.APBaseActivityStoreFrontI;
import com.calletro.storefront.calledviewhandlers.StoreFrontDefaultHandler;
import com.calletro.storefront.calledviewhandlers.StoreFrontViewHandlerI;

/**
 * Base of the app's phone activities: an AppCompat activity (its layout supplies the toolbar)
 * with a store front handler, set up in onCreate.
 */
public class APBaseFragmentActivity extends AppCompatActivity implements APBaseActivityStoreFrontI {

    protected StoreFrontViewHandlerI storeFrontHandler;
    private boolean parentLockPassed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onUpdateStoreFrontViewHandler(new StoreFrontDefaultHandler(this));
    }

    @Override
    public boolean getParentLockPassed() {
        return parentLockPassed;
    }

    @Override
    public void setParentLockPassed(boolean parentLockPassed) {
        this.parentLockPassed = parentLockPassed;
    }

    @Override
    public void onUpdateStoreFrontViewHandler(StoreFrontViewHandlerI storeFrontViewHandler) {
        this.storeFrontHandler = storeFrontViewHandler;
    }
}
