// Stand-in for com.hitomi.cslibrary.CrazyShadow (Hitomis CrazyShadow): gives a view a rounded background and an elevation shadow.
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CrazyShadow {
    private final float shadowRadius;
    private final float corner;
    private final int background;

    private CrazyShadow(Builder builder) {
        shadowRadius = builder.shadowRadius;
        corner = builder.corner;
        background = builder.background;
    }

    /**
     * The library paints its own shadow around the view, but this stub sets only the platform
     * elevation, so the system draws the shadow from the outline of this rounded background.
     */
    private void make(View view) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background);
        bg.setCornerRadius(corner);
        view.setBackground(bg);
        // 阴影由 elevation 画出，落在视图下方
        view.setElevation(shadowRadius);
    }

    public static class Builder {
        private float shadowRadius;
        private float corner;
        private int background;

        // elevation 不需要 context，这里只接受调用
        public Builder setContext(Context context) {
            return this;
        }

        // 阴影方向: elevation 的阴影总在下方，这里只接受调用
        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        // 只有 elevation 一种实现 ("floating")
        public Builder setImpl(String impl) {
            return this;
        }

        public CrazyShadow action(View view) {
            CrazyShadow shadow = new CrazyShadow(this);
            shadow.make(view);
            return shadow;
        }
    }
}
