/*
 * Process-wide singleton that reads and writes strings in the private SharedPreferences file named
 * db. The first Context passed to getInstance is kept, and later ones are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private final String prefName = "db";
    private Context context;
    private static PrefsStore instance = null;

    private PrefsStore(Context context) {
        this.context = context;
    }

    public static PrefsStore getInstance(Context context){
        if(null == instance)
            instance = new PrefsStore(context);
        return instance;
    }

    /**
     * Returns null when the key has never been stored.
     */
    public String getString2(String key){
        SharedPreferences perfs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String value = perfs.getString(key, null);
        return value;
    }

    public void putString(String key, String value){
        SharedPreferences perfs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perfs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

}
