// Stand-in game's connection: each payload is encoded with its codec, queued, decoded on the other side and handled.
package standin;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Net {
    private Net() {}

    private record Pending(PayloadRegistrar.Registration reg, RegistryFriendlyByteBuf bytes, boolean toServer, String id) {}

    private static final Deque<Pending> QUEUE = new ArrayDeque<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload, boolean toServer) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (reg == null || reg.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go " + (toServer ? "to the server" : "to the client"));
        }
        RegistryFriendlyByteBuf bytes = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        ((StreamCodec) reg.codec()).encode(bytes, payload);
        QUEUE.add(new Pending(reg, bytes, toServer, payload.type().id().toString()));
    }

    /** Delivers everything queued, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void flush(Player serverPlayer, Player clientPlayer) {
        while (!QUEUE.isEmpty()) {
            Pending p = QUEUE.poll();
            Object payload = ((StreamCodec) p.reg().codec()).decode(p.bytes());
            Player who = p.toServer() ? serverPlayer : clientPlayer;
            Trace.add("packet " + p.id() + (p.toServer() ? " -> server" : " -> client"));
            ((IPayloadHandler) p.reg().handler()).handle(payload, new IPayloadContext() {
                @Override public Player player() { return who; }
                // The task runs at once on the calling thread; NeoForge schedules it on the main
                // game thread.
                @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                    task.run();
                    return CompletableFuture.completedFuture(null);
                }
            });
        }
    }

    public static void clear() { QUEUE.clear(); }
}
