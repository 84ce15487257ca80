// Stand-in for Minecraft's HopperBlockEntity: five slots; every 8 ticks it takes in drops above it and pushes one item where it faces.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class HopperBlockEntity extends BlockEntity {
    private final SimpleContainer items = new SimpleContainer(5);
    private int cooldown;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state); }

    public int getContainerSize() { return 5; }
    public ItemStack getItem(int i) { return items.getItem(i); }
    public void setItem(int i, ItemStack s) { items.setItem(i, s); }
    public SimpleContainer container() { return items; }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        // Waits 8 ticks after every run; Minecraft's hopper sets that wait only after moving an
        // item, and stops while powered.
        if (--hopper.cooldown > 0) return;
        hopper.cooldown = 8;
        // Takes only drops in the block above, not items from a container there as Minecraft's
        // hopper does.
        for (ItemEntity drop : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.above()))) {
            ItemStack rest = ItemHandlerHelper.insertItem(new InvWrapper(hopper.items), drop.getItem(), false);
            if (rest.isEmpty()) drop.discard();
            else drop.setItem(rest);
        }
        Direction facing = state.getValue(HopperBlock.FACING);
        IItemHandler target = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(facing), facing.getOpposite());
        if (target == null) return;
        for (int i = 0; i < 5; i++) {
            ItemStack s = hopper.getItem(i);
            if (s.isEmpty()) continue;
            ItemStack rest = ItemHandlerHelper.insertItem(target, s.copyWithCount(1), false);
            if (rest.isEmpty()) {
                s.shrink(1);
                return;
            }
        }
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider r) { ContainerHelper.saveAllItems(tag, items.items, r); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider r) {
        items.items.clear();
        ContainerHelper.loadAllItems(tag, items.items, r);
    }
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider r) { return saveWithoutMetadata(r); }
}
