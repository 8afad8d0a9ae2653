// Stand-in for cn.jpush.android.api.JPushInterface (JPush Android SDK): no push service here; the alias is kept on the device.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** Keeps the alias in the private preferences file "jpush" (key "alias"; "" clears it). */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
    }
}
