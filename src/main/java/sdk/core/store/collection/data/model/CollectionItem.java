/*
 * Pairs a type string with untyped content, so a reader checks type before casting content. Both
 * are fixed at construction.
 */
package sdk.core.store.collection.data.model;

/**
 * One collection entry as the collection keyboard shows it: its type ("emoji" or "gif") and its
 * content, a CollectionEmoji or a CollectionGif.
 */
public class CollectionItem {
    public final String type;
    public final Object content;

    public CollectionItem(String type, Object content) {
        this.type = type;
        this.content = content;
    }
}
