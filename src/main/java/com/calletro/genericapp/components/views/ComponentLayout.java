/*
 * Base view for a component: a vertical LinearLayout whose init stores the metadata and puts the
 * header above everything else. Views added before or after init all sit below the header, because
 * it goes in at index 0.
 */
package com.calletro.genericapp.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.genericapp.R;
import com.calletro.genericapp.components.model.ComponentHeaderMetaData;
import com.calletro.genericapp.components.styles.HeaderStyle;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.util.OSUtil;

/**
 * A component of a general content screen: its header (when the component has one whose layout
 * exists) on top of the component's own views.
 */
public abstract class ComponentLayout extends LinearLayout {

    protected ComponentMetaData metaData;

    public ComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ComponentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void init(ComponentMetaData metaData) {
        this.metaData = metaData;
        ComponentHeaderMetaData header = metaData.getHeader();
        // A missing header skips the lookup; otherwise the header's style key picks a layout name
        // from HeaderStyle.layouts. A resulting id of 0 shows no header.
        int headerLayoutId = header == null ? 0 : OSUtil.getLayoutResourceIdentifier(HeaderStyle.layouts.get(header.getComponentLayout()));
        if (headerLayoutId != 0) {
            View headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, this, false);
            // A header layout without component_header_title is still shown, only without a title.
            TextView title = headerView.findViewById(R.id.component_header_title);
            if (title != null) {
                title.setText(header.getTitle());
            }
            // Index 0 keeps the header first even when the component's views were added earlier.
            addView(headerView, 0);
        }
    }
}
