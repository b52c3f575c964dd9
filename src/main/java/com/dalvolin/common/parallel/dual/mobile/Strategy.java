/*
 * DsdaHelper calls init first, then start only after init reports true; setDataEnabled toggles
 * data.
 */
package com.dalvolin.common.parallel.dual.mobile;

/**
 * 组合双卡方案
 */
interface Strategy {

    /**
     * 开始
     */
    void start();

    /**
     * 初始化
     */
    void init(StrategyCallback callback);

    /**
     * 设置移动数据
     */
    boolean setDataEnabled(boolean enable);

    interface StrategyCallback {

        /**
         * 初始化结果回调
         */
        void onResult(boolean result);
    }
}
