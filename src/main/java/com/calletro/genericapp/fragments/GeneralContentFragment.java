/*
 * Fills the general_content_components group of fragment_general_content with component views.
 * Each ZappUiComponent first becomes ComponentMetaData, and createComponentView picks the view
 * from its type. A missing screen or component list leaves the group empty.
 */
package com.calletro.genericapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calletro.genericapp.R;
import com.calletro.genericapp.components.mappers.PluginIdMapper;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.utils.AdViewWrapperFactory;
import com.calletro.genericapp.components.views.ReactNativeComponent;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.genericapp.zapp_root.PhoneContentConfigurator;

/**
 * A "general_content" UI builder screen (argument PhoneContentConfigurator.SCREEN_ID_KEY): one view
 * per component that has a view in the app, in the screen's order. React Native components (the
 * types PluginIdMapper maps) show their plugin's view, banners their ad; other components are
 * passed over.
 */
public class GeneralContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_content, container, false);
        ViewGroup components = view.findViewById(R.id.general_content_components);
        // Without arguments the id is null; if getScreenForID then returns null, the empty layout
        // is shown.
        String screenId = getArguments() == null ? null : getArguments().getString(PhoneContentConfigurator.SCREEN_ID_KEY);
        ZappScreen screen = ScreensManager.getInstance().getScreenForID(screenId);
        if (screen == null || screen.uiComponents == null) {
            return view;
        }
        // Views are added in list order, and components that get no view leave no gap.
        for (ZappScreen.ZappUiComponent component : screen.uiComponents) {
            View componentView = createComponentView(inflater, components, new ComponentMetaData(component));
            if (componentView != null) {
                components.addView(componentView);
            }
        }
        return view;
    }

    private View createComponentView(LayoutInflater inflater, ViewGroup parent, ComponentMetaData metaData) {
        ComponentMetaData.ComponentType type = metaData.getComponentType();
        // A null type is an unknown component type name (see ComponentMetaData.typeOf); such
        // components are left out instead of failing.
        if (type == null) {
            return null;
        }
        // BANNER is checked before the plugin mapping, so a banner always gets its ad view.
        if (type == ComponentMetaData.ComponentType.BANNER) {
            return AdViewWrapperFactory.createAdViewWrapper(getActivity(), metaData).getAdView();
        }
        if (PluginIdMapper.INSTANCE.map(type) != null) {
            // Inflated with attachToRoot false so that onCreateView decides whether to add it. The
            // cast needs the layout's root to be a ReactNativeComponent.
            ReactNativeComponent reactNativeComponent = (ReactNativeComponent) inflater.inflate(R.layout.component_react_native, parent, false);
            reactNativeComponent.init(metaData);
            return reactNativeComponent;
        }
        return null;
    }
}
