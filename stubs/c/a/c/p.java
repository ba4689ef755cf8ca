// Stand-in for the obfuscated outside JSON mapper c.a.c.p: writes and reads objects as JSON keyed
// by field name, handing on to Gson.
package c.a.c;

import com.google.gson.Gson;

public class p {
    private final Gson gson = new Gson();

    public p() {
    }

    /** Object to JSON. */
    public String a(Object object) {
        return gson.toJson(object);
    }

    /** JSON to an object of the given class. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
