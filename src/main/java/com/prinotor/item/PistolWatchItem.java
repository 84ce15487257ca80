package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Aim-to-fire ranged watch.
 *
 * Hold the watch in the OFF-hand (toggled on) to aim the pistol. Every shot
 * spawns a bullet (see {@link PistolBullets}) that travels along the flight
 * path, hits the first block or entity in its way, damages whatever it hits,
 * leaves a short flame trail and plays an impact sound.
 *
 * The server re-validates every shot and stamps a per-player cooldown.
 *
 * Ammo: a shot is only fired while the shooter carries an Iron Nugget;
 * creative players always have it; each shot consumes one.
 *
 * Damage scales with Power: each bullet deals {@link #BASE_DAMAGE}, amplified
 * by {@code BASE_DAMAGE * (1 + POWER_BONUS_PER_LEVEL * power)}.
 */
public class PistolWatchItem extends ToggleWatchItem {

    /** Cooldown between shots (ticks). 20 = 1 second. */
    public static final int SHOT_COOLDOWN_TICKS = 20;

    /** Server re-validation window — slightly under the shot cooldown. */
    private static final int SERVER_COOLDOWN_TICKS = 18;
    /** Base damage per shot, before Power amplification. */
    public static final float BASE_DAMAGE = 8.0F;

    /**
     * Per-level amplification (+25% per Power level).
     * Power I = 10.0, III = 14.0, V = 18.0.
     */
    private static final float POWER_BONUS_PER_LEVEL = 0.25F;

    /** Server-side last-shot tick per player, for rate-limiting. */
    private static final Map<UUID, Long> LAST_SHOT = new HashMap<>();

    private static final int KIND_COLOR = 0xC8783A;

    public PistolWatchItem(Item.Properties props) {
        super(props);
    }

    /**
     * True when the watch is held as a PISTOL — i.e. carried in the OFF-hand
     * (and toggled on). False for a null player.
     */
    public static boolean isAiming(Player player) {
        if (player == null) return false;
        ItemStack off = player.getOffhandItem();
        return off.getItem() instanceof PistolWatchItem && isActive(off);
    }

    /** The Power level of a stack (0 if none). Shared with {@link #damageFor}. */
    public static int powerLevel(ItemStack stack) {
        ItemEnchantments ench = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (var entry : ench.entrySet()) {
            if (entry.getKey().is(Enchantments.POWER)) return entry.getIntValue();
        }
        return 0;
    }

    /**
     * Damage one bullet from {@code stack} deals: {@link #BASE_DAMAGE} scaled
     * by its Power level. Used both for the tooltip and for the actual hit.
     */
    public static float damageFor(ItemStack stack) {
        return BASE_DAMAGE * (1.0F + POWER_BONUS_PER_LEVEL * powerLevel(stack));
    }

    // ------------------------------------------------------------------------
    // Enchantable — Power only.
    // ------------------------------------------------------------------------
    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public int getEnchantmentValue() {
        return 15;
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.POWER);
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.POWER);
    }

    // ------------------------------------------------------------------------
    // Ammo — an Iron Nugget. You fire only if you carry one;
    // each shot consumes one. Creative players are exempt.
    // ------------------------------------------------------------------------

    private static boolean isAmmo(ItemStack stack) {
        return stack.is(Items.IRON_NUGGET);
    }

    /** True if the player holds/carries a bullet (or is in creative). */
    public static boolean hasAmmo(Player player) {
        if (player.getAbilities().instabuild) return true;
        Inventory inv = player.getInventory();
        for (ItemStack s : inv.items) if (isAmmo(s)) return true;
        return isAmmo(inv.offhand.get(0));
    }

    /** Consume one bullet. Returns false if there was none to take. */
    private static boolean takeAmmo(Player player) {
        if (player.getAbilities().instabuild) return true;
        Inventory inv = player.getInventory();
        for (ItemStack s : inv.items) {
            if (isAmmo(s)) { s.shrink(1); return true; }
        }
        ItemStack off = inv.offhand.get(0);
        if (isAmmo(off)) { off.shrink(1); return true; }
        return false;
    }

    // ------------------------------------------------------------------------
    // Server-authoritative shot. Re-validates everything, consumes a bullet,
    // then spawns a bullet that flies and does the damage/impact in
    // PistolBullets.
    // ------------------------------------------------------------------------
    public static void tryFire(ServerPlayer player) {
        if (!isAiming(player) || player.isSpectator() || !player.isAlive()) return;

        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();

        Long last = LAST_SHOT.get(player.getUUID());
        if (last != null && now >= last && now - last < SERVER_COOLDOWN_TICKS) return;
        // Out of bullets — no shot, no cooldown stamp, so loading ammo fires
        // immediately.
        if (!takeAmmo(player)) return;
        LAST_SHOT.put(player.getUUID(), now);

        // Spawn the bullet just ahead of the eye, off the camera axis.
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // Offset the spawn toward the shooting arm (so it leaves the barrel, not
        // straight out the middle of the face) and a touch below the eye.
        float yawRad = player.getYRot() * Mth.DEG_TO_RAD;
        Vec3 right = new Vec3(-Mth.cos(yawRad), 0.0, -Mth.sin(yawRad));
        double side = (player.getMainArm() == HumanoidArm.RIGHT) ? -1.0 : 1.0;
        Vec3 muzzle = eye.add(look.scale(0.7)).add(right.scale(0.30 * side)).add(0.0, -0.15, 0.0);

        // Don't shoot through a wall: if a block lies between the eye and the
        // muzzle, start the bullet at the eye instead.
        BlockHitResult muzzleClip = level.clip(new ClipContext(
                eye, muzzle, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (muzzleClip.getType() != HitResult.Type.MISS) muzzle = eye;

        // Aim from the muzzle at the point where the crosshair ray first meets
        // a block, or at the end of the scan range if it meets none.
        double scanRange = 30.0;
        BlockHitResult reach = level.clip(new ClipContext(
                eye, eye.add(look.scale(scanRange)), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        Vec3 farthest = (reach.getType() == HitResult.Type.MISS)
                ? eye.add(look.scale(scanRange))
                : reach.getLocation();
        Vec3 dir = farthest.subtract(muzzle);
        if (dir.lengthSqr() < 1.0e-4) dir = look; else dir = dir.normalize();

        // The muzzle reads as a short burst of flame too, for punch at the
        // point of fire.
        level.sendParticles(ParticleTypes.FLAME, muzzle.x, muzzle.y, muzzle.z, 10, 0.05, 0.05, 0.05, 0.04);
        level.sendParticles(ParticleTypes.SMOKE, muzzle.x, muzzle.y, muzzle.z, 5, 0.05, 0.05, 0.05, 0.02);
        // Firing sound: a firework blast layered with a blaze shot.
        level.playSound(null, muzzle.x, muzzle.y, muzzle.z, SoundEvents.FIREWORK_ROCKET_BLAST,
                SoundSource.PLAYERS, 1.2F, 1.6F);
        level.playSound(null, muzzle.x, muzzle.y, muzzle.z, SoundEvents.BLAZE_SHOOT,
                SoundSource.PLAYERS, 0.5F, 1.9F);

        PistolBullets.spawn(level, player, muzzle, dir, damageFor(player.getOffhandItem()));
    }

    // ------------------------------------------------------------------------
    // Display.
    // ------------------------------------------------------------------------

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable("item.clock_and_work.pistol_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.pistol_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.MYTHIC.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.empty());
        lines.add(Component.translatable("tooltip.clock_and_work.pistol_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.pistol_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        // Live damage readout, including any Power on this stack.
        float dmg = damageFor(stack);
        String dmgStr = (dmg == Math.floor(dmg)) ? String.valueOf((int) dmg) : String.format("%.1f", dmg);
        lines.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.pistol_watch.damage", dmgStr))
                .withStyle(ChatFormatting.DARK_GREEN));
        lines.add(Component.translatable("tooltip.clock_and_work.pistol_watch.power_hint")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("tooltip.clock_and_work.rarity.mythic")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.MYTHIC.color))));
    }
}
