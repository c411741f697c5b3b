/*
 * Supplies the title bar's colours and height as int values to the SDK's views.
 */
package app.theme;

/**
 * Colours and height of the title bar the SDK's views draw.
 */
public interface MetricsSource {
    int getBarColor();

    int getTextColor();

    int getBarHeight();
}
