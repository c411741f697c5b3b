/*
 * Combines a display config with title bar metrics and adds the title's text size.
 */
package app.theme;

import app.core.option.DisplayConfig;

/**
 * A display config that gives the title bar's colours and sizes.
 */
public interface TitleStyleSource extends DisplayConfig, MetricsSource {
    int getTextSize();
}
