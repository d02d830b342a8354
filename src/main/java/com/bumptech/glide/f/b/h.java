package com.bumptech.glide.f.b;

/**
 * TransitionFactory的实现类，用于创建View动画的Transition
 *
 * @param <R> The type of resource that will be animated.
 */
public class h<R> implements g<R> {
    private final i.a_2 a;
    private f<R> b;

    /**
     * 构造函数
     *
     * @param factory  动画创建工厂
     */
    h(i.a_2 factory) {
        a = factory;
    }

    /**
     * 创建View动画的Transition<br/>
     * 仅对不是来自内存缓存且为第一次添加的资源播放动画
     *
     * @param dataSource  资源的来源
     * @param isFirstResource 资源是否为第一次添加
     * @return  创建的View动画Transition
     */
    @Override
    public f<R> a(com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
        f<R> result;

        // Only the first resource from a source other than the memory cache is animated.
        // Everything else takes e.b().
        if (dataSource == com.bumptech.glide.c.a_2.MEMORY_CACHE || !isFirstResource) {
            result = e.b();
        } else {
            // This is created once and shared by every later qualifying request.
            if (b == null)
                b = new i<R>(a);

            result = b;
        }

        return result;
    }
}
