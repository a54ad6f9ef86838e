// Stand-in for Minecraft's chat text: literal or translatable, its text filled from the lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String text;
    // Null for a literal text
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    // Colours are not shown here.
    public Component m_130940_(ChatFormatting style) {
        return this;
    }

    /**
     * The text as shown: a translation fills %s and %1$s from the arguments, and an unknown key
     * shows the key itself.
     */
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return String.format(Locale.ROOT, translate(text), shown);
    }

    // The key's namespace is one of its dotted parts: "item.malum.x" is read from assets/malum/lang.
    private static String translate(String key) {
        for (String namespace : key.split("\\.")) {
            String translation = LANGUAGES.computeIfAbsent(namespace, Component::readLanguage).get(key);
            if (translation != null) {
                return translation;
            }
        }
        return key.replace("%", "%%");
    }

    private static Map<String, String> readLanguage(String namespace) {
        InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return Map.of();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
