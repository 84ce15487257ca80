// Stand-in game's record of one rendered frame: what was drawn, where, and how opaque.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Vector3f;

public final class Frame {
    private Frame() {}

    private static final class Entry {
        final String text;
        int minAlpha = -1;
        int vertices;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;

        Entry(String text) { this.text = text; }

        @Override public String toString() {
            String s = vertices > 1 ? text + String.format(", %d vertices, x %.2f..%.2f", vertices, minX, maxX) : text;
            return minAlpha < 0 || minAlpha == 255 ? s : s + String.format(" alpha %.2f", minAlpha / 255f);
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static Entry current;

    public static void begin() {
        ENTRIES.clear();
        current = null;
    }

    public static void draw(String what, PoseStack pose) {
        Vector3f at = pose.last().pose().getTranslation(new Vector3f());
        Vector3f rot = pose.last().pose().getNormalizedRotation(new org.joml.Quaternionf()).getEulerAnglesXYZ(new Vector3f());
        current = new Entry(what + String.format(" at (%.2f, %.2f, %.2f) turned (%.0f, %.0f, %.0f)", at.x, at.y, at.z,
                Math.toDegrees(rot.x), Math.toDegrees(rot.y), Math.toDegrees(rot.z)));
        ENTRIES.add(current);
    }

    public static void note(String text) { ENTRIES.add(new Entry(text)); }

    public static void gui(String text) { ENTRIES.add(new Entry("gui " + text)); }

    public static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (Entry e : ENTRIES) out.add(e.toString());
        return out;
    }

    /** The screen's buffers: each vertex's alpha is kept on the entry being drawn. */
    public static final MultiBufferSource BUFFERS = type -> new VertexConsumer() {
        @Override public VertexConsumer addVertex(float x, float y, float z) {
            if (current != null) {
                current.vertices++;
                current.minX = Math.min(current.minX, x);
                current.maxX = Math.max(current.maxX, x);
            }
            return this;
        }
        @Override public VertexConsumer setColor(int r, int g, int b, int a) {
            if (current != null) current.minAlpha = current.minAlpha < 0 ? a : Math.min(current.minAlpha, a);
            return this;
        }
        // UVs and normals are dropped, and only the lowest alpha and the x range are kept, while a
        // real vertex buffer records every attribute of every vertex.
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setUv1(int u, int v) { return this; }
        @Override public VertexConsumer setUv2(int u, int v) { return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    };
}
