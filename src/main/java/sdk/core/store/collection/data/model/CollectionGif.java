package sdk.core.store.collection.data.model;

/**
 * A collected GIF. The collection keeps only its id; the other fields stay unset.
 */
public class CollectionGif {
    public final String gifId;
    public String thumbnailUrl;
    public String gifUrl;
    public int width;
    public int height;
    public int fileSize;
    public int frameCount;
    public String title;
    public String packageId;
    public String animated;

    public CollectionGif(String gifId) {
        this.gifId = gifId;
    }
}
