/*
 * Fills the envelope's data with a list built from the data_list array, parsing each element with
 * the given parser.
 */
package valnezo.store.api;

import app.common.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResponse<T> extends ApiResponse<List<T>>
{
  public ListResponse(String json, JsonParser<T> c) {
    super(json);
    JSONObject j = getJson();
    if ((j != null) && (j.has("data_list")) && (!j.isNull("data_list"))) {
      try
      {
        JSONArray array = j.getJSONArray("data_list");
        if (array.length() > 0) {
          ArrayList<T> list = new ArrayList(array.length());
          for (int i = 0; i < array.length(); i++) {
            T t = c.constructFromArray(array, i);
            // Elements that parse to null are dropped, so the list can be shorter than the array.
            if (t != null)
              list.add(t);
          }
          // An empty array, or one where every element parses to null, leaves data null rather
          // than an empty list. For example, two elements where only the second parses give a
          // one-item list.
          if (list.size() > 0)
            this.data = list;
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
}
