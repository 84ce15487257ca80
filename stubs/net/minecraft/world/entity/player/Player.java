// Stand-in for Minecraft's Player: inventory, abilities, food, cooldowns, attacking and menus.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shiftKeyDown;
    public float oBob, bob;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(EntityType.PLAYER, level, 20f); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean mayBuild() { return abilities.mayBuild; }
    /**
     * Fixed values here, while Minecraft reads the interaction range attributes, so modifiers
     * change them.
     */
    public double entityInteractionRange() { return 3.0; }
    public double blockInteractionRange() { return 4.5; }
    public boolean isModelPartShown(PlayerModelPart part) { return true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }
    public void stopFallFlying() {}
    /**
     * Adds exhaustion on both sides here, while Minecraft adds it only on the server.
     */
    public void causeFoodExhaustion(float v) { if (!abilities.invulnerable) foodData.addExhaustion(v); }

    public void displayClientMessage(Component message, boolean actionBar) {}

    /** Opens a menu (the server player does; elsewhere nothing happens). */
    public void openMenu(MenuProvider provider, BlockPos pos) {}

    public void closeContainer() { containerMenu = null; }

    /** Hits the entity with the empty hand. */
    public void attack(Entity target) {
        // Always deals 1 here, while Minecraft takes the attack damage attribute and adds crits,
        // knockback and attack cooldown scaling.
        target.hurt(level().damageSources().playerAttack(this), 1f);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide) {
            foodData.tick();
            cooldowns.tick();
        }
        inventory.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override protected void onDeath(net.minecraft.world.damagesource.DamageSource source) {}
}
