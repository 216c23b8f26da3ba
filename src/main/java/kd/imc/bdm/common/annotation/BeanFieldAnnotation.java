/*
 * Runtime-visible field annotation that pairs a bean field with the name of a dynamic-object
 * field, plus a class type that defaults to Object.
 */
package kd.imc.bdm.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体字段与动态对象字段的对应关系
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanFieldAnnotation {

    String dynamicFiled();

    Class<?> classType() default Object.class;
}
