/*
 * A looping chainsaw sound attached to one entity and placed one block above its feet. Its volume
 * fades in while ChainsawClient reports that entity as sawing and fades out otherwise. The sound
 * stops itself when the fade reaches zero or the entity is removed. It starts at volume 0, which
 * canStartSilent allows.
 */
package com.prinotor.client;

import com.prinotor.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class ChainsawLoopSound extends AbstractTickableSoundInstance {
    private static final float MAX_VOLUME = 0.8f;
    private static final float FADE_SECONDS = 0.15f;

    private final Entity entity;
    private final int entityId;
    private float fade = 0.0f;

    public ChainsawLoopSound(Entity entity, int entityId) {
        super(ModSounds.CHAINSAW_RUN.get(), SoundSource.PLAYERS, RandomSource.create());
        this.entity = entity;
        this.entityId = entityId;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.0f;
        this.updatePosition();
    }

    private void updatePosition() {
        this.x = entity.getX();
        this.y = entity.getY() + 1.0;
        this.z = entity.getZ();
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        if (entity.isRemoved()) {
            this.stop();
            return;
        }

        updatePosition();

        // Steps are taken per tick at 20 ticks per second: 1 / (0.15 * 20) is one third, so a full
        // fade takes 3 ticks.
        float step = 1f / (FADE_SECONDS * 20f);
        if (ChainsawClient.isEntitySawing(entityId)) {
            this.fade = Math.min(1f, this.fade + step);
        } else {
            this.fade = Math.max(0f, this.fade - step);
            if (this.fade <= 0f) {
                this.stop();
                return;
            }
        }

        // At full fade the volume is MAX_VOLUME, 0.8.
        this.volume = MAX_VOLUME * this.fade;
    }
}
