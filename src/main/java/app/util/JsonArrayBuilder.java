package app.util;

import java.util.ArrayList;

/**
 * Values to be sent as a JSON array through QueryBuilder.
 */
public class JsonArrayBuilder extends ArrayList<String> {
}
