package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task: its name, its place in each pass and whether it gets the plugin's events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /**
     * Higher values run earlier. Equal priorities keep the order they were added in, because
     * List.sort is stable.
     */
    int priority() default 0;

    /**
     * The pass ends after this task when it acted
     */
    boolean blocking() default false;

    /**
     * The task is registered on the event bus while the plugin runs
     */
    boolean register() default false;
}
