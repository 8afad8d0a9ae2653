// Stand-in for com.zhy.base.fileprovider.FileProvider7 (hongyangAndroid FitAndroid7): a content uri for a file.
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    // 清单里声明的 provider，authority 为 包名 + ".fileprovider"
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
