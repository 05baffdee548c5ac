package com.calletro.genericapp.components.styles;

/**
 * The pull-to-refresh look of a component; it carries no settings.
 */
public class RefreshComponentStyle {
}
