/*
 * Activity that does nothing beyond the base onCreate and sets no layout.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class CostDetailActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
