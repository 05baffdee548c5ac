/*
 * Wraps one ZappScreen model behind the Screen interface. Component lookups build a fresh
 * UiBuilderComponent on every call from the screen's uiComponents list. Each one gets the screen's
 * style family and a load-children flag that is true only for the screen named "Load Children".
 * Removals and insertions change the wrapped list itself, so every wrapper holding the same
 * ZappScreen sees them. clone breaks that sharing with a JSON round-trip, and getSerializable
 * hands back the same model that the Serializable constructor casts back.
 */
package com.calletro.genericapp.androidTv;

import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.util.CollectionsUtil;
import com.calletro.util.serialization.SerializationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UiBuilderScreen implements Screen {

    private final String LOAD_CHILDREN_BACKDOOR = "Load Children";
    private ZappScreen screen;

    public UiBuilderScreen(ZappScreen screen) {
        this.screen = screen;
    }

    /**
     * Casts the argument back to ZappScreen, the inverse of getSerializable; any other
     * Serializable throws ClassCastException.
     */
    public UiBuilderScreen(Serializable serializable) {
        this((ZappScreen) serializable);
    }

    /**
     * Keeps the input order, with one wrapper per raw screen; the wrappers share the raw screens
     * rather than copying them.
     */
    public static List<UiBuilderScreen> decorateZappScreens(List<ZappScreen> rawScreens) {
        List<UiBuilderScreen> screens = new ArrayList<>(rawScreens.size());

        for (ZappScreen screen : rawScreens) {
            screens.add(new UiBuilderScreen(screen));
        }

        return screens;
    }

    @Override
    public boolean isHomeScreen() {
        return screen.isHome;
    }

    @Override
    public String getId() {
        return screen.screenId;
    }

    @Override
    public Screen clone() {
        // The clone gets its own model, so adding or removing components on it leaves this
        // screen's list unchanged.
        return new UiBuilderScreen(deepCopy(screen));
    }

    private ZappScreen deepCopy(ZappScreen original) {
        // The copy is rebuilt from the JSON form, so it holds what that form carries and shares no
        // objects with the original.
        String representation = SerializationUtils.toJson(original);
        return SerializationUtils.fromJson(representation, ZappScreen.class);
    }

    @Override
    public Serializable getSerializable() {
        return screen;
    }

    @Override
    public int countComponents() {
        // A null component list counts as zero, and the bounds check and last-component fallback
        // depend on that.
        return (screen.uiComponents != null) ? screen.uiComponents.size() : 0;
    }

    @Override
    public boolean willUseLeanbackGrid() {
        return countComponents() == 1;
    }

    @Override
    public Component getComponentWithIndex(int index) {
        // An out-of-range index falls back to the last component. With 3 components, index 5 or -1
        // yields component 2; with none, the result is null.
        return isWithinBounds(index)
                ? createComponent(screen.uiComponents.get(index))
                : attemptReturningLastComponent();
    }

    private UiBuilderComponent createComponent(ZappScreen.ZappUiComponent component) {
        UiBuilderComponent uiBuilderComponent = new UiBuilderComponent(component);
        // The constant is on the left, so a null screenName gives false rather than an exception.
        uiBuilderComponent.setLoadChildren(LOAD_CHILDREN_BACKDOOR.equals(screen.screenName));
        // Needs screen.styles to be non-null; the family is copied onto every component built
        // here.
        uiBuilderComponent.setFamily(screen.styles.family);
        return uiBuilderComponent;
    }

    private boolean isWithinBounds(int index) {
        // With zero components every index is out of bounds, including 0.
        return countComponents() > 0 && index >= 0 && index < countComponents();
    }

    private Component attemptReturningLastComponent() {
        return countComponents() > 0 ? createComponent(screen.uiComponents.get(screen.uiComponents.size() - 1)) : null;
    }

    @Override
    public List<Component> getComponents() {
        List<Component> components = new ArrayList<>();

        // A missing component list gives no components.
        for (ZappScreen.ZappUiComponent component : CollectionsUtil.getIterationSafeList(screen.uiComponents)) {
            components.add(createComponent(component));
        }

        return components;
    }

    @Override
    public Component removeComponentAtIndex(int index) {
        // Returns the removed entry wrapped as a component; an invalid index returns null and
        // leaves the list untouched.
        return isWithinBounds(index)
                ? createComponent(screen.uiComponents.remove(index))
                : null;
    }

    @Override
    public void addComponentAtIndex(int index, Component component) {
        // Only UiBuilderComponent instances at a non-negative index are inserted; other Component
        // types are ignored. An index above the list size still makes List.add throw
        // IndexOutOfBoundsException.
        if (component instanceof UiBuilderComponent && index >= 0) {
            addComponentIfSafe(index, ((UiBuilderComponent) component).getZappComponent());
        }
    }

    private void addComponentIfSafe(int index, ZappScreen.ZappUiComponent component) {
        // A screen without a list gets none created, so the insert does nothing there.
        if (component != null && screen.uiComponents != null) {
            screen.uiComponents.add(index, component);
        }
    }

    @Override
    public String getFamilyName() {
        // The same value that createComponent stamps on each component.
        return screen.styles.family;
    }
}
