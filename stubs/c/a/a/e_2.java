// Stand-in for the app's parsed JSON object under its obfuscated name; it hands on to org.json.
package c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 extends JSONObject {
    e_2(String json) throws JSONException {
        super(json);
    }

    /** The value under the key as a string, or null when it is missing. */
    public String c(String key) {
        return has(key) ? optString(key) : null;
    }
}
