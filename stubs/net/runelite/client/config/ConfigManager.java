// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the settings by group and key; a config answers each item with its stored value, else its default.
 */
public class ConfigManager {
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, String.valueOf(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String value = item == null ? null : values.get(group + "." + item.keyName());
            if (value == null) {
                return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                        .unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments(args);
            }
            Class<?> returnType = method.getReturnType();
            if (returnType == boolean.class) return Boolean.parseBoolean(value);
            if (returnType.isEnum()) return Enum.valueOf((Class) returnType, value);
            // Other return types get the raw string here; RuneLite also converts numbers and more.
            return value;
        });
    }
}
