// Stand-in for Minecraft's Options: the keys and settings the mod reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping();
    public final KeyMapping keyUse = new KeyMapping();
    public boolean hideGui;
    private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);

    public OptionInstance<Boolean> bobView() { return bobView; }
}
