/*
 * Plays one numbered crafting-sound segment as a non-looping block sound at a table's centre; the
 * empty tick leaves it unchanged until it ends or halt stops it.
 */
package com.prinotor.client;

import com.prinotor.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** One segment of a table's crafting sound, positioned at the table; driven by {@link TableSoundController}. */
public class TableCraftSound extends AbstractTickableSoundInstance {

    public TableCraftSound(BlockPos pos, int segment, boolean forge) {
        super((forge ? ModSounds.FORGE_CRAFT : ModSounds.TABLE_CRAFT).get(segment).get(),
            SoundSource.BLOCKS, RandomSource.create());
        this.looping = false;
        this.volume = 1.0f;
        // Adding 0.5 centres the sound in the block, so block x 3 plays at 3.5.
        this.x = pos.getX() + 0.5;
        this.y = pos.getY() + 0.5;
        this.z = pos.getZ() + 0.5;
    }

    @Override
    public void tick() {}

    /**
     * Exposes the protected stop so callers can cut a segment short.
     */
    public void halt() {
        this.stop();
    }
}
