// Stand-in for the app's JSON parser under its obfuscated name; it hands on to org.json.
package c.a.a;

public class a_2 {
    /** The JSON object in the text, or null when it holds none. */
    public static e_2 b(String json) {
        try {
            return new e_2(json);
        } catch (Exception e) {
            return null;
        }
    }
}
