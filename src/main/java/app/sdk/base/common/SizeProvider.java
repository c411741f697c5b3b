/*
 * Size contract that fills a caller-supplied array, which must have at least two elements.
 */
package app.sdk.base.common;

/**
 * Writes a width and a height into whArray[0] and whArray[1].
 */
public interface SizeProvider {
    void fillSizes(int[] whArray);
}
