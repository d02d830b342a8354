package com.bumptech.glide.f.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * TransitionFactory的实现类，用于创建Drawable交叉渐变显示的Transition
 */
public class c implements g<Drawable> {
  private final h<Drawable> a;
  private final int b;
  private final boolean c;
  private d d;
  private d e_3;

  /**
   * 构造函数
   *
   * @param transitionFactory Drawable动画的TransitionFactory
   * @param duration 动画播放的持续时间
   * @param crossFade 动画是否为交叉动画
   */
  protected c(h<Drawable> transitionFactory,
      int duration, boolean crossFade) {
    this.a = transitionFactory;

    this.b = duration;
    this.c = crossFade;
  }

  /**
   * 获取资源第一次添加时使用的交叉渐变Transition，首次调用时创建
   *
   * @return 资源第一次添加时使用的交叉渐变Transition
   */
  private f<Drawable> a(com.bumptech.glide.c.a_2 dataSource) {
    // This is built on the first call and then reused, so the data source of that first call is
    // the one passed to the inner factory. Later sources get the same instance.
    if (d == null) {
      d = b(dataSource, true);
    }

    return d;
  }

  /**
   * 创建交叉渐变Transition
   *
   * @param dataSource 资源的来源
   * @param isFirstResource 资源是否为第一次添加
   * @return 创建的交叉渐变Transition
   */
  private d b(com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
    f<Drawable> result = a.a(dataSource, isFirstResource);

    // Both cached transitions share this factory's duration and crossFade setting.
    return new d(result, b, c);
  }

  /**
   * 获取资源非第一次添加时使用的交叉渐变Transition，首次调用时创建
   *
   * @return 资源非第一次添加时使用的交叉渐变Transition
   */
  private f<Drawable> b(com.bumptech.glide.c.a_2 dataSource) {
    // This has the same lazy reuse as the first-resource case, but is built with isFirstResource
    // false.
    if (e_3 == null) {
      e_3 = b(dataSource, false);
    }

    return e_3;
  }

  /**
   * 创建交叉动画Transition
   *
   * @param dataSource 资源的来源
   * @param isFirstResource 资源是否为第一次添加
   * @return 创建的交叉动画Transition
   */
  @Override
  public f<Drawable> a(com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
    f<Drawable> transition;

    // Memory-cache hits never get the cross-fade. They always take e.b(), whatever the
    // first-resource flag is.
    if (dataSource == com.bumptech.glide.c.a_2.MEMORY_CACHE) {
      transition = e.b();
    } else if (isFirstResource) {
      transition = a(dataSource);
    } else {
      transition = b(dataSource);
    }

    return transition;
  }

  /**
   * 构造者
   */
  public static class a_2 {
    private h<Drawable> b;
    private int a;
    private boolean c;

    /**
     * Builder构造函数<br/>
     * 动画播放的持续时间默认为300ms
     */
    public a_2() {
      // The default fade length is 300 ms.
      this(300);
    }

    /**
     * Builder构造函数
     *
     * @param duration 动画播放的持续时间
     */
    public a_2(int duration) {
      this.a = duration;

      // When there is no current drawable, the fallback fade-in uses the same duration as the
      // cross-fade.
      b = new h<Drawable>(new b_2(duration));
    }

    /**
     * 构建函数
     *
     * @return 创建的实例
     */
    public c a() {
      return new c(b, a, c);
    }
  }

  /**
   * 动画创建工厂实现类，用于创建渐显动画
   */
  private static final class b_2 implements i.a_2 {
    private final int a;

    /**
     * 构造函数
     *
     * @param durationMillis 动画播放的持续时间
     */
    b_2(int durationMillis) {
      this.a = durationMillis;
    }

    /**
     * 创建透明度从0到1的动画
     *
     * @param context 动画所要添加到的context
     * @return 创建的透明度动画
     */
    @Override
    public Animation a(Context context) {
      // Alpha goes from fully transparent to fully opaque over the configured number of
      // milliseconds.
      AlphaAnimation result = new AlphaAnimation(0f, 1f);
      result.setDuration(a);

      return result;
    }
  }
}
