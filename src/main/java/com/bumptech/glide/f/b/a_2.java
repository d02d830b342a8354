package com.bumptech.glide.f.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 先将资源转换为BitmapDrawable，再交给Drawable的Transition显示的TransitionFactory
 *
 * @param <R> Type of the resource to be transcoded.
 */
public abstract class a_2<R> implements
    g<R> {
  private final g<Drawable> a;

  /**
   * 构造函数
   *
   * @param drawableFactory 用于Drawable的TransitionFactory
   */
  public a_2(g<Drawable> drawableFactory) {
    this.a = drawableFactory;
  }

  /**
   * 将指定类型资源转换为Bitmap
   *
   * @param resource 资源
   * @return  转换后的结果
   */
  protected abstract Bitmap a(R resource);

  /**
   * 创建Bitmap转drawable的Transition
   *
   * @param dataSource 资源的来源
   * @param isFirstResource 资源是否为第一次添加
   * @return 创建的Transition
   */
  @Override
  public f<R> a(com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
    // The transition is chosen on every call from the wrapped factory, using this source and
    // first-resource flag.
    f<Drawable> drawableTransition =
        a.a(dataSource, isFirstResource);
    return new a_3(drawableTransition);
  }

  /**
   * 指定类型资源转换为Bitmap的Transition封装类
   */
  private class a_3 implements f<R> {
    private final f<Drawable> b;

    public a_3(f<Drawable> drawableTransition) {
      this.b = drawableTransition;
    }

    @Override
    public boolean a(R model, f.a_2 target) {
      Resources resources = target.getView().getResources();
      // The target must have a view, because its resources are read directly to wrap the converted
      // bitmap.
      BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, com.bumptech.glide.f.b.a_2.this.a(model));

      // The result is whatever the wrapped drawable transition reports for the wrapped bitmap.
      return b.a(bitmapDrawable, target);
    }
  }
}
