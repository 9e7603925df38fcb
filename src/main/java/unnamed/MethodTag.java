/*
 * Marks methods with an optional free-text description that defaults to empty and can be read from
 * Method objects through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)  // 运行时有效
@Documented         // 包含在文档中
public @interface MethodTag {
    /**
     * 描述信息
     *
     * @return 描述
     */
    String description() default "";// 默认值
}
