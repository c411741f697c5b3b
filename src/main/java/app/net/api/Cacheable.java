/*
 * Anything that can report whether it is still usable, such as the token that AccessCallback
 * delivers.
 */
package app.net.api;

/**
 * A value kept between requests, usable while valid.
 */
public interface Cacheable {
    boolean isValid();
}
