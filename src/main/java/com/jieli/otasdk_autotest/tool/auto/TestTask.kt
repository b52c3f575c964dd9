/*
 * Defines a test step whose integer type is also its identity, so tasks of one type count as the
 * same task in sets and lookups. Subclasses supply the run and finish flags, the name and execute,
 * which reports through a callback.
 */
package com.jieli.otasdk_autotest.tool.auto

import androidx.annotation.NonNull

/**
 * 测试任务
 */
abstract class TestTask(
    val type: Int
) {
    companion object {
        const val STATE_1 = 1

        const val STATE_2 = 2

        /**
         * 扫描连接
         */
        const val TYPE_0 = 0

        /**
         * 设置
         */
        const val TYPE_1 = 1

        /**
         * 开始升级
         */
        const val TYPE_2 = 2

        /**
         * 等待升级成功
         */
        const val TYPE_3 = 3

        /**
         * 同步版本
         */
        const val TYPE_4 = 4
    }

    /**
     * 任务是否运行
     */
    abstract val isRun: Boolean

    /**
     * 任务是否执行完成
     */
    abstract val isFinished: Boolean
    abstract val name: String

    /**
     * Only type is compared, so two different subclasses both built with type 2 are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TestTask) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    /**
     * Reads the abstract name and isRun, so the subclass values are shown.
     */
    override fun toString(): String {
        return "TestTask(type=$type), name = $name, isRun = $isRun"
    }

    abstract fun execute(@NonNull callback: AccelerationStateCallback)

    protected val simpleName2: String = javaClass.simpleName
}
