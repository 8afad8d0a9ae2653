// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush Android SDK): the answer to setting alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
