/*
 * Shows a new Drawable on a target by cross-fading from whatever the target currently shows, using
 * a TransitionDrawable with the stored duration and cross-fade flag. When the target has nothing
 * to fade from, it hands the Drawable to the fallback transition instead.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * 交叉渐变显示的Drawable转换
 */
public class d implements f<Drawable> {
  private final f<Drawable> a;
  private final int b;
  private final boolean c;

  /**
   * 构造函数
   *
   * @param nextTransition 没有当前Drawable时使用的Transition
   * @param duration 动画播放的持续时间
   * @param crossFade 是否为交叉动画
   */
  public d(f<Drawable> nextTransition, int duration, boolean crossFade) {
    this.a = nextTransition;

    this.b = duration;
    this.c = crossFade;
  }

  /**
   * 用交叉渐变显示的Drawable代替原来正常显示的Drawable
   *
   * @param model 要显示的Drawable
   * @param target 显示目标
   * @return Transition是否为资源添加了渐变动画
   */
  @Override
  public boolean a(Drawable model, f.a_2 target) {
    boolean result = true;

    Drawable currentDrawable = target.getCurrentDrawable();
    if (currentDrawable != null) {
      TransitionDrawable transitionDrawable =
          new TransitionDrawable(new Drawable[] { currentDrawable, model });
      transitionDrawable.setCrossFadeEnabled(c);
      transitionDrawable.startTransition(b);

      target.setDrawable(transitionDrawable);
    } else {
      // With no current Drawable to fade from, the fallback transition shows the model, and this
      // method reports false whatever the fallback returns.
      result = false;
      a.a(model, target);
    }

    return result;
  }
}
