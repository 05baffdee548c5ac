/*
 * Implemented by the screens the TV fragments read, by index or as a list. TvScreensManager hands
 * out clones, so callers may remove or add components without changing the shared screen.
 */
package com.calletro.genericapp.androidTv.interfaces;

import java.io.Serializable;
import java.util.List;

/**
 * One screen of the TV app with its components.
 */
public interface Screen {

    boolean isHomeScreen();

    String getId();

    Screen clone();

    Serializable getSerializable();

    int countComponents();

    boolean willUseLeanbackGrid();

    Component getComponentWithIndex(int index);

    List<Component> getComponents();

    Component removeComponentAtIndex(int index);

    void addComponentAtIndex(int index, Component component);

    String getFamilyName();
}
