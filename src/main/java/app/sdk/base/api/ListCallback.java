/*
 * Callback used by SettingsFetcher: the parsed string list, or a code and error text.
 */
package app.sdk.base.api;

import java.util.List;

/**
 * Receives a list of strings, or an error.
 */
public interface ListCallback {
    void onList(List<String> list);

    void onError(int code, String error);
}
