// Stand-in for the kd.bos host platform API (multi-language resources); not packaged with the library.
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Returns the default text; the host looks the key up in the project's translations.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
