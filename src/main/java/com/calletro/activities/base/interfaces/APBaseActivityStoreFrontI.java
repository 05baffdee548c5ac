package com.calletro.activities.base.interfaces;

import com.calletro.storefront.calledviewhandlers.StoreFrontViewHandlerI;

/**
 * An activity that may open the store front and asks for the parent lock before it does.
 */
public interface APBaseActivityStoreFrontI {

    boolean getParentLockPassed();

    void setParentLockPassed(boolean parentLockPassed);

    void onUpdateStoreFrontViewHandler(StoreFrontViewHandlerI storeFrontViewHandler);
}
