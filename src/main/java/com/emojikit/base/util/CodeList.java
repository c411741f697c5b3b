package com.emojikit.base.util;

import java.util.ArrayList;

/**
 * The codes of a collection request, sent as a JSON array.
 */
public class CodeList extends ArrayList<String> {
}
