/*
 * Ordered list of message segments that serialises either to a JSON array of [text, type code]
 * pairs or to a display string. Both addAll forms pass each element through the single-element add
 * overrides, after growing capacity once for the whole batch.
 */
package app.emoji.model;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;

/**
 * A list of segments. Use {@link #add(EmojiSegment)} to construct the list, and {@link #toJsonArray()} to serialise it.
 */
public class EmojiSegmentList extends ArrayList<EmojiSegment> {
    public EmojiSegmentList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(int index, EmojiSegment element) {
        if (element.type == EmojiSegment.SegmentType.TEXT) {
            int j = 10;
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends EmojiSegment> collection) {
        int appendSize = collection.size();
        int newSize = size() + appendSize;
        ensureCapacity(newSize);
        for (EmojiSegment segment : collection) {
            add(segment);
        }
        // A change is reported whenever the collection was non-empty, since every element is
        // appended.
        return appendSize != 0;
    }

    @Override
    public boolean add(EmojiSegment emojiSegment) {
        if (emojiSegment.type == EmojiSegment.SegmentType.TEXT) {
            int j = 10;
        }
        return super.add(emojiSegment);
    }

    /**
     * Serialise this list to a JSON array.
     *
     * @return JSON array
     */
    public JSONArray toJsonArray() {
        // Construct JSON list from emoji segments
        JSONArray array = new JSONArray();
        // The segments TEXT "hi" and EMOJI "smile" give [["hi",0],["smile",1]].
        for (EmojiSegment segment : this) {
            array.put(segment.toJson());
        }
        return array;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Text is copied as is and other types are bracketed, so the same two segments give
        // "hi[smile]".
        for (EmojiSegment segment : this) {
            segment.appendTo(sb);
        }
        return sb.toString();
    }

    @Override
    public boolean addAll(int index, Collection<? extends EmojiSegment> collection) {
        boolean modified = false;
        int appendSize = collection.size();
        int newSize = size() + appendSize;
        ensureCapacity(newSize);
        int t = 0;
        // Each element goes one slot after the previous one, which keeps the collection's order:
        // inserting [X,Y] at 1 into [A,B] gives [A,X,B], then [A,X,Y,B]. An index above size()
        // throws on the first insert.
        for (EmojiSegment segment : collection) {
            add(t + index, segment);
            t++;
        }
        return appendSize != 0 ? true : modified;
    }

}
