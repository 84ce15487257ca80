// Stand-in for NeoForge's RegisterCapabilitiesEvent, holding the registered block entity providers.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public record Entry(BlockCapability<?, ?> capability, BlockEntityType<?> type, ICapabilityProvider<Object, Object, Object> provider) {}

    /** Every provider registered, for Level.getCapability. */
    public static final List<Entry> ENTRIES = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        ENTRIES.add(new Entry(capability, type, (ICapabilityProvider<Object, Object, Object>) (ICapabilityProvider<?, ?, ?>) provider));
    }
}
