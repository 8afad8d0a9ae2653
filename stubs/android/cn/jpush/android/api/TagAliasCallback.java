// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush Android SDK): the answer to setting alias and tags (the app passes none).
package cn.jpush.android.api;

public interface TagAliasCallback {
}
