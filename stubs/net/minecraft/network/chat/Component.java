// Stand-in for Minecraft's Component: text that is literal or translated from the lang files.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();

    List<Component> getSiblings();

    /** This component's own text, without siblings. */
    String ownText();

    /** The text with every sibling, translated. */
    default String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
