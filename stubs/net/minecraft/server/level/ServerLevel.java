// Stand-in for Minecraft's ServerLevel: the server's level; particles sent are counted for the record.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (var e : entities) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Nothing is sent; real sendParticles returns how many players it reached, while this
        // returns count and tallies it by name for flushParticles.
        particles.merge(type.name(), count, Integer::sum);
        return count;
    }

    /** Adds this tick's particle counts to the record. */
    public void flushParticles() {
        particles.forEach((k, v) -> standin.Trace.add("particles " + k + " x" + v));
        particles.clear();
    }

    public void advanceTime() { gameTime++; }
}
