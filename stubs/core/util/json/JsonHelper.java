// Stand-in for the outside JSON helper core.util.json.JsonHelper: reads the JSON that Gson writes,
// handing on to Gson.
package core.util.json;

import com.google.gson.Gson;

public class JsonHelper {
    private final Gson gson = new Gson();

    public JsonHelper() {
    }

    /** JSON to an object of the given class; null for empty or unusable input. */
    public <T> T Deserialize(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
