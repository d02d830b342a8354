package com.bumptech.glide.f.b;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * 动画显示的Transition
 *
 * @param <R> 资源类型
 */
public class i<R> implements f<R> {
    private final a_2 a;

    /**
     * 构造函数
     *
     * @param animationFactory 动画创建工厂
     */
    i(a_2 animationFactory) {
        this.a = animationFactory;
    }

    /**
     * 为目标View播放动画
     *
     * @param model 资源
     * @param target 显示目标
     * @return 始终返回false
     */
    @Override
    public boolean a(R model, f.a_2 target) {
        View view = target.getView();
        // A target with no view is skipped without error.
        if (view != null) {
            // Any running animation is cleared first so the new one starts from its beginning.
            view.clearAnimation();
            view.startAnimation(a.a(view.getContext()));
        }

        // This returns false even when an animation was started.
        return false;
    }

    /**
     * 动画创建工厂
     */
    interface a_2 {
        Animation a(Context context);
    }
}
