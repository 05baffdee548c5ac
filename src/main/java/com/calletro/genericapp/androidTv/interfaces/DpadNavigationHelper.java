package com.calletro.genericapp.androidTv.interfaces;

/**
 * Implemented by the TV activity; the pages tell it when the focus is on their top edge, so that
 * D-pad up from there moves the focus to the side menu.
 */
public interface DpadNavigationHelper {

    void setFocusOnTopEdge(boolean onTopEdgePosition);

    int getFragmentContainerID();
}
