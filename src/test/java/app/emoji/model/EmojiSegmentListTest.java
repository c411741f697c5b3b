/*
 * Checks how an EmojiSegmentList serialises to JSON pairs and to text, and that inserting at an
 * index and adding an empty collection behave as a List should.
 */
package app.emoji.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiSegmentListTest {

    private static EmojiSegment text(String s) {
        return new EmojiSegment(EmojiSegment.SegmentType.TEXT, s);
    }

    @Test
    public void messageSerialisesToJsonAndText() throws Exception {
        EmojiSegmentList list = new EmojiSegmentList(2);
        list.addAll(Arrays.asList(text("hi "), new EmojiSegment(EmojiSegment.SegmentType.EMOJI, "smile"),
                new EmojiSegment(EmojiSegment.SegmentType.STICKER, "cat")));
        // Each segment becomes a [text, type] pair with TEXT 0, EMOJI 1 and STICKER 2. Text form
        // writes non-text segments in brackets.
        assertEquals("[[\"hi \",0],[\"smile\",1],[\"cat\",2]]", list.toJsonArray().toString());
        assertEquals("hi [smile][cat]", list.toString());
    }

    @Test
    public void insertingKeepsOrderAndEmptyAddsNothing() {
        EmojiSegmentList list = new EmojiSegmentList(2);
        list.add(text("a"));
        list.add(text("b"));
        // Inserting at index 1 puts x and y between a and b, giving "axyb".
        list.addAll(1, Arrays.asList(text("x"), text("y")));
        assertEquals("axyb", list.toString());
        // An empty collection changes nothing, so addAll reports false.
        assertFalse(list.addAll(Collections.<EmojiSegment>emptyList()));
    }
}
