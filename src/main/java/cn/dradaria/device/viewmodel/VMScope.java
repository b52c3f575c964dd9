/*
 * Runtime-retained annotation, visible to both Java and Kotlin reflection, that tags a field with
 * a required scope name string; it has no default value.
 */
package cn.dradaria.device.viewmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * 标记于属性字段,指定其所属的作用域名称
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface VMScope {
    String scopeName();
}
