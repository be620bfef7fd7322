/*
 * Wraps a PopupWindow whose content, size, animation and background alpha come from a Builder
 * supplied by the subclass. The constructor stores the context and the value t. Then init takes
 * the Builder from getBuilder, lets the subclass fill the root view through initView, and applies
 * the settings. During setup the hosting activity window gets the builder's alpha and a dim flag,
 * and the dismiss listener puts that window back to full opacity. The context must be an Activity,
 * because the window is reached through a cast.
 */
package cn.almevik.uilib.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类，依托popupwindow实现从外部一键弹出的效果
 *
 */
public abstract class BasePopupWindow<T> extends PopupWindow {
    protected Context context;
    protected T t;

    public BasePopupWindow(Context context, T t) {
        super(context);
        this.context = context;
        this.t = t;
        // getBuilder and initView run here, inside the superclass constructor, so subclass
        // overrides can rely only on context and t, not on subclass fields assigned afterwards.
        init(getBuilder());
    }

    private void init(Builder builder) {
        initView(builder.root);
        setContentView(builder.root);
        setAnimationStyle(builder.style);
        setWidth(builder.width);
        setHeight(builder.height);
        setWindowBackgroundAlpha(builder.alpha);

        //默认点击外部/返回等消失窗口时将背景测amount值设置回去
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param alpha alpha
     */
    private void setWindowBackgroundAlpha(float alpha) {
        // Values outside 0 to 1 are ignored, so the Builder's default alpha of -1 leaves the
        // window untouched when setAlpha is never called.
        if (alpha < 0f || alpha > 1f) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams windowLP = window.getAttributes();
        windowLP.alpha = alpha;
        // Exactly 1 clears the dim flag, so dismiss restores both full opacity and no dimming; any
        // lower value turns dimming on.
        if (alpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(windowLP);
    }

    protected abstract void initView(View root);

    protected Builder getBuilder() {
        return new Builder()
                .setAnimationStyle(android.R.style.Animation_InputMethod)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setAlpha(0.7f);
    }

    protected Context getContext() {
        return context;
    }

    public T getListener() {
        return t;
    }

    /**
     * Holds the settings that init reads directly from these fields; width, height and style stay
     * 0 unless their setters are called.
     */
    public class Builder {
        private View root;
        private int height;
        private int width;
        private float alpha = -1f;
        private int style;

        /**
         * 设置自定义的窗口
         *
         * @param layoutId 布局Id
         * @return builder
         */
        public Builder setLayoutId(int layoutId) {
            this.root = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * 设置自定义的窗口
         *
         * @param root root view
         * @return builder
         */
        public Builder setView(View root) {
            this.root = root;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setAnimationStyle(int style) {
            this.style = style;
            return this;
        }
    }
}
