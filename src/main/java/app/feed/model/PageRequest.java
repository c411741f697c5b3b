/*
 * Immutable description of a page: title, url, label, offset, limit and a more-pages flag, all set
 * in the constructor and read through getters, with no setters.
 */
package app.feed.model;

public class PageRequest {
    private int limit;
    private String label;
    private boolean hasMore;
    private String title;
    private String url;
    private int offset;

    /**
     * The argument order (title, url, label, offset, limit, hasMore) differs from the field order,
     * so callers must follow the parameters.
     */
    public PageRequest(String title, String url, String label, int offset, int limit, boolean hasMore) {
        this.title = title;
        this.url = url;
        this.label = label;
        this.offset = offset;
        this.limit = limit;
        this.hasMore = hasMore;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    public int getOffset() {
        return this.offset;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }
}
