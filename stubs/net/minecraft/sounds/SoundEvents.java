// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(of("item.armor.equip_iron"));
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = of("block.amethyst_block.resonate");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent PORTAL_AMBIENT = of("block.portal.ambient");
    public static final SoundEvent PORTAL_TRAVEL = of("block.portal.travel");
    public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
    public static final SoundEvent BEACON_DEACTIVATE = of("block.beacon.deactivate");
    public static final SoundEvent BEACON_POWER_SELECT = of("block.beacon.power_select");
    public static final SoundEvent BELL_BLOCK = of("block.bell.use");
    public static final SoundEvent TOTEM_USE = of("item.totem.use");
    public static final SoundEvent DISPENSER_FAIL = of("block.dispenser.fail");
    public static final SoundEvent ARROW_HIT = of("entity.arrow.hit");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = of("entity.firework_rocket.blast");
    public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
    public static final SoundEvent BONE_MEAL_USE = of("item.bone_meal.use");

    private static SoundEvent of(String path) {
        // Unlike SoundEvents, these are not registered in the sound event registry; each is a bare
        // variable-range event.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
