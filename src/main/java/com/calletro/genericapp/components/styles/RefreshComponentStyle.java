package com.calletro.genericapp.components.styles;

/**
 * The pull-to-refresh look of a component. The app sets none yet, so it carries no settings.
 */
public class RefreshComponentStyle {
}
