package com.meizu.comm.core;

import android.support.annotation.Nullable;

/**
 * 参数解析器
 */
public interface ValueResolver {

    /**
     * 根据name返回对应的参数值
     *
     * @param name 一个参数的key
     * @return 返回该参数对应的值
     */
    @Nullable
    String resolve(String name);

}
