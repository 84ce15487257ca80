// Stand-in game: one integrated server and one client in a flat world, ticked together; run() takes the console's commands.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import vazkii.patchouli.client.book.gui.GuiBookLanding;

public final class Game {
    private static Game current;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = new ServerPlayer(server, level);
    public final Minecraft mc = Minecraft.getInstance();
    public final ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
    public final LocalPlayer localPlayer = new LocalPlayer(clientLevel);
    /** Real-time pacing, 20 ticks a second. */
    public boolean paced;
    private AbstractContainerMenu clientMenu;
    private List<String> lastFrame = List.of();

    public static Game current() { return current; }

    /** Loads the mod (once) and opens a new world with one player. */
    public static Game start() {
        Loader.load();
        if (current != null) current.stop();
        current = new Game();
        return current;
    }

    private Game() {
        Trace.clear();
        Net.clear();
        player.moveTo(0.5, 64, 0.5, 0f, 0f);
        level.addFreshEntity(player);
        localPlayer.setId(player.getId());
        localPlayer.setUUID(player.getUUID());
        clientLevel.addFreshEntity(localPlayer);
        mc.level = clientLevel;
        mc.player = localPlayer;
        mc.screen = null;
        mc.hitResult = null;
        mc.options.keyUse.setDown(false);
        mc.options.keyAttack.setDown(false);
        mc.getSoundManager().stopAll();
        sync();
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        mc.level = null;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // ================================================================ ticking

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            long start = System.nanoTime();
            tick();
            if (paced) {
                long sleep = 50_000_000L - (System.nanoTime() - start);
                if (sleep > 0) {
                    try { Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                }
            }
        }
    }

    private int useHeld, attackHeld, useDelay;

    public void tick() {
        serverTick();
        clientTick();
        lastFrame = render();
    }

    private void serverTick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        server.countTick();
        level.advanceTime();
        // Block entities tick before entities here, while Minecraft's level tick runs entities
        // first, so the order within one tick is reversed.
        level.tickBlockEntities();
        for (Entity e : List.copyOf(level.allEntities())) {
            if (e.isRemoved()) continue;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) e.tick();
        }
        level.allEntities().removeIf(Entity::isRemoved);
        if (player.containerMenu != null && !player.containerMenu.stillValid(player)) closeMenu();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        level.flushParticles();
        if (!player.isAlive()) respawn();
        Net.flush(player, localPlayer);
    }

    /**
     * Respawning keeps this same player and ignores the point set by the spawnpoint command,
     * whereas Minecraft builds a new player at its respawn point when that point is valid.
     */
    private void respawn() {
        Trace.add("the player died and respawns");
        player.setHealth(player.getMaxHealth());
        player.getActiveEffectsMap().clear();
        BlockPos spawn = level.getHeightmapPos(null, level.getSharedSpawnPos());
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0f, 0f);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void clientTick() {
        sync();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        mc.hitResult = localPlayer.pick(localPlayer.blockInteractionRange(), 0f, false);
        mc.options.keyUse.setDown(useHeld > 0);
        mc.options.keyAttack.setDown(attackHeld > 0);
        if (useHeld > 0) {
            if (useDelay-- <= 0) {
                useDelay = 3;
                startUseItem();
            }
            useHeld--;
        }
        if (attackHeld > 0) {
            if (!attackPressed) startAttack();
            attackPressed = true;
            attackHeld--;
        } else {
            attackPressed = false;
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        clientLevel.tickBlockEntities();
        mc.getSoundManager().tick();
        syncMenu();
    }

    private boolean attackPressed;

    /** Server to client: time, blocks, block entities and our player. */
    private void sync() {
        // Client state is copied straight from the server objects each tick, whereas Minecraft
        // sends changes as network packets.
        clientLevel.setGameTime(level.getGameTime());
        clientLevel.setBlocks().clear();
        clientLevel.setBlocks().putAll(level.setBlocks());
        for (BlockPos pos : List.copyOf(clientLevel.allBlockEntities().keySet())) {
            BlockEntity mine = clientLevel.getBlockEntity(pos), theirs = level.getBlockEntity(pos);
            if (theirs == null || theirs.getClass() != mine.getClass()) clientLevel.removeBlockEntity(pos);
        }
        for (BlockEntity theirs : level.allBlockEntities().values()) {
            BlockEntity mine = clientLevel.getBlockEntity(theirs.getBlockPos());
            if (mine == null) {
                mine = ((EntityBlock) theirs.getBlockState().getBlock()).newBlockEntity(theirs.getBlockPos(), theirs.getBlockState());
                clientLevel.setBlockEntity(mine);
            }
            mine.setBlockState(theirs.getBlockState());
            mine.handleUpdateTag(theirs.getUpdateTag(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        }
        LocalPlayer c = localPlayer;
        c.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        c.setHealth(player.getHealth());
        c.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel());
        c.getFoodData().setSaturation(player.getFoodData().getSaturationLevel());
        c.getAbilities().instabuild = player.getAbilities().instabuild;
        c.getCooldowns().copyFrom(player.getCooldowns());
        c.setShiftKeyDown(player.isShiftKeyDown());
        c.getInventory().selected = player.getInventory().selected;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) c.getInventory().setItem(i, player.getInventory().getItem(i).copy());
        c.tickCount = player.tickCount;
    }

    // ================================================================= input

    /** Right click: each hand, the targeted block first, then the item (client, then server). */
    private void startUseItem() {
        // Unlike Minecraft, no use-key input event is posted and entities under the crosshair are
        // never interacted with; only the targeted block and the held items are tried.
        for (InteractionHand hand : InteractionHand.values()) {
            if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                InteractionResult r = useOn(localPlayer, clientLevel, hand, hit);
                useOn(player, level, hand, hit);
                if (r.consumesAction() || r == InteractionResult.FAIL) return;
            }
            if (localPlayer.getItemInHand(hand).isEmpty()) continue;
            InteractionResult r = useItem(localPlayer, clientLevel, hand);
            useItem(player, level, hand);
            if (r.consumesAction()) return;
        }
    }

    private static InteractionResult useOn(Player p, Level lvl, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        // Sneaking skips the block unless both hands bypass (an empty hand does).
        if (p.isSecondaryUseActive()
                && !(p.getMainHandItem().doesSneakBypassUse(lvl, pos, p) && p.getOffhandItem().doesSneakBypassUse(lvl, pos, p))) {
            return InteractionResult.PASS;
        }
        BlockState state = lvl.getBlockState(pos);
        ItemInteractionResult r = state.useItemOn(p.getItemInHand(hand), lvl, p, hand, hit);
        if (r.consumesAction()) return InteractionResult.sidedSuccess(lvl.isClientSide);
        if (r == ItemInteractionResult.FAIL) return InteractionResult.FAIL;
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            return state.useWithoutItem(lvl, p, hit);
        }
        return InteractionResult.PASS;
    }

    private static InteractionResult useItem(Player p, Level lvl, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        if (stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.getItem().use(lvl, p, hand);
        // The stack in the use result is not put back in the hand, whereas Minecraft swaps it in
        // when it differs from the held stack.
        return r.getResult();
    }

    /** Left click: the key event, then a hit on the entity under the crosshair. */
    private void startAttack() {
        var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
        if (event.isCanceled()) return;
        // The trace runs fresh from the server player and only entities are hit, whereas
        // Minecraft's startAttack uses the client's current hit result and starts breaking a
        // targeted block.
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(player.entityInteractionRange()));
        BlockHitResult wall = level.clip(new net.minecraft.world.level.ClipContext(eye, end,
                net.minecraft.world.level.ClipContext.Block.OUTLINE, net.minecraft.world.level.ClipContext.Fluid.NONE, player));
        if (wall.getType() != HitResult.Type.MISS) end = wall.getLocation();
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level, player, eye, end, new AABB(eye, end).inflate(1.0), Entity::isPickable);
        if (hit != null) player.attack(hit.getEntity());
    }

    // ================================================================== menus

    /** The client's copy of a menu the server opened, with its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void clientOpenMenu(AbstractContainerMenu menu, Component title, BlockPos pos) {
        MenuType<?> type = menu.getType();
        io.netty.buffer.ByteBuf bytes = io.netty.buffer.Unpooled.buffer();
        var buf = new net.minecraft.network.RegistryFriendlyByteBuf(bytes, RegistryAccess.EMPTY);
        buf.writeBlockPos(pos);
        // The extra data is always just the block position, whereas in NeoForge it is whatever the
        // server-side opener wrote.
        clientMenu = type.create(menu.containerId, localPlayer.getInventory(), buf);
        MenuScreens.ScreenConstructor factory = RegisterMenuScreensEvent.SCREENS.get(type);
        mc.setScreen(factory == null ? null : (Screen) factory.create(clientMenu, localPlayer.getInventory(), title));
    }

    private void syncMenu() {
        if (clientMenu == null || player.containerMenu == null) return;
        for (int i = 0; i < clientMenu.slots.size() && i < player.containerMenu.slots.size(); i++) {
            clientMenu.slots.get(i).set(player.containerMenu.slots.get(i).getItem().copy());
        }
    }

    private void closeMenu() {
        if (player.containerMenu != null) player.containerMenu.removed(player);
        // Minecraft resets containerMenu to the player's inventory menu on close rather than to
        // null.
        player.containerMenu = null;
        clientMenu = null;
        mc.setScreen(null);
    }

    // ================================================================ drawing

    /** One frame: both hands, the players, block entities, GUI layers and screen, and the FOV. */
    public List<String> render() {
        Frame.begin();
        PoseStack pose = new PoseStack();
        // Full-bright light, partial tick 0 and a fixed 427 by 240 GUI stand in for the values
        // Minecraft derives from the world, frame timing and window.
        int light = 0xF000F0;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = localPlayer.getItemInHand(hand);
            RenderHandEvent e = NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, Frame.BUFFERS, light, 0f, localPlayer.getXRot(), 0f, 0f, stack));
            if (e.isCanceled()) continue;
            if (!stack.isEmpty()) {
                mc.getItemRenderer().renderStatic(localPlayer, stack, hand == InteractionHand.MAIN_HAND
                        ? net.minecraft.world.item.ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : net.minecraft.world.item.ItemDisplayContext.FIRST_PERSON_LEFT_HAND, false, pose, Frame.BUFFERS, clientLevel, light, 0, 0);
            } else if (hand == InteractionHand.MAIN_HAND) {
                ((PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(localPlayer)).renderRightHand(pose, Frame.BUFFERS, light, localPlayer);
            }
        }
        for (AbstractClientPlayer p : clientLevel.players()) {
            PlayerRenderer r = (PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(p);
            if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, r, 0f, pose, Frame.BUFFERS, light)).isCanceled()) {
                Frame.note("player not drawn (shadow " + r.shadowRadiusForFrame() + ")");
            } else {
                r.render(p, p.getYRot(), 0f, pose, Frame.BUFFERS, light);
            }
        }
        for (BlockEntity be : List.copyOf(clientLevel.allBlockEntities().values())) {
            mc.getBlockEntityRenderDispatcher().render(be, 0f, pose, Frame.BUFFERS);
        }
        GuiGraphics graphics = new GuiGraphics(427, 240);
        if (!mc.options.hideGui) RegisterGuiLayersEvent.LAYERS.values().forEach(l -> l.render(graphics, DeltaTracker.ZERO));
        if (mc.screen != null) mc.screen.render(graphics, 0, 0, 0f);
        // The FOV starts at a fixed 70 with no scaling, whereas Minecraft applies the option value
        // and the player's FOV modifier before posting this event.
        double fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(0.0, 70.0, true)).getFOV();
        Frame.note(String.format("fov %.1f", fov));
        return Frame.lines();
    }

    public List<String> lastFrame() { return lastFrame; }

    // =============================================================== commands

    public static Item item(String id) {
        if (!BuiltInRegistries.ITEM.containsKey(id(id))) throw new IllegalArgumentException("no item " + id);
        return BuiltInRegistries.ITEM.get(id(id));
    }

    /** An id with its namespace, or the mod's where that names something, else minecraft. */
    private static ResourceLocation id(String id) {
        if (id.contains(":")) return ResourceLocation.parse(id);
        ResourceLocation mod = ResourceLocation.fromNamespaceAndPath(Loader.modId, id);
        return BuiltInRegistries.ITEM.containsKey(mod) || BuiltInRegistries.BLOCK.containsKey(mod) ? mod : ResourceLocation.withDefaultNamespace(id);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static int arg(String[] a, int i, int fallback) { return a.length > i ? Integer.parseInt(a[i]) : fallback; }

    /** Runs one console command; returns what the player sees and hears, and what changed. */
    public String run(String line) {
        Trace.clear();
        String[] a = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            switch (a[0]) {
                case "give" -> player.getInventory().add(new ItemStack(item(a[1]), arg(a, 2, 1)));
                case "hand" -> {
                    ItemStack s = a[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(item(a[1]));
                    player.setItemSlot(a.length > 2 && a[2].equals("off") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, s);
                }
                case "wear" -> {
                    Item it = item(a[1]);
                    player.setItemSlot(it instanceof ArmorItem armor ? armor.getEquipmentSlot() : EquipmentSlot.HEAD, new ItemStack(it));
                }
                case "effect" -> {
                    var effect = MobEffects.BY_ID.get(id(a[1]).toString());
                    if (effect == null) throw new IllegalArgumentException("no effect " + a[1]);
                    player.addEffect(new MobEffectInstance(effect, Integer.parseInt(a[2]), arg(a, 3, 0)));
                }
                case "gamemode" -> player.getAbilities().instabuild = a[1].equals("creative");
                case "place" -> place(a);
                case "spawn" -> spawn(a);
                case "break" -> player.gameMode.destroyBlock(pos(a, 1));
                case "tp" -> player.teleportTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "look" -> look(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "sneak" -> player.setShiftKeyDown(a[1].equals("on"));
                case "spawnpoint" -> player.setRespawnPosition(Level.OVERWORLD, pos(a, 1), 0f, false, false);
                case "use" -> { useHeld = arg(a, 1, 1); useDelay = 0; tick(useHeld); }
                case "attack" -> { attackHeld = arg(a, 1, 1); tick(attackHeld); }
                case "tick" -> tick(arg(a, 1, 1));
                case "hurt" -> {
                    boolean kill = a.length > 2 && a[2].equals("kill");
                    boolean hit = player.hurt(kill ? level.damageSources().genericKill() : level.damageSources().generic(), Float.parseFloat(a[1]));
                    out.append(hit ? "damage taken" : "no damage taken").append(String.format(", health %.1f%n", player.getHealth()));
                    tick(1);
                }
                case "status" -> status(out);
                case "inv" -> inventory(out);
                case "block" -> block(out, pos(a, 1));
                case "entities" -> level.allEntities().forEach(e -> out.append(describe(e)).append('\n'));
                case "tooltip" -> tooltip(out, new ItemStack(item(a[1])));
                case "tab" -> tab(out);
                case "frame" -> render().forEach(l -> out.append(l).append('\n'));
                case "sounds" -> {
                    for (SoundInstance s : mc.getSoundManager().getPlaying()) {
                        out.append(String.format("%s volume %.2f pitch %.2f%n", s.getLocation(), s.getVolume(), s.getPitch()));
                    }
                }
                case "menu" -> menu(out, a);
                case "close" -> closeMenu();
                default -> out.append("unknown command: ").append(a[0]).append('\n');
            }
        } catch (RuntimeException e) {
            out.append("error: ").append(e).append('\n');
        }
        Map<String, Integer> seen = new LinkedHashMap<>();
        for (String t : Trace.LINES) {
            if (t.startsWith("particles ")) {
                String[] p = t.split(" x");
                seen.merge(p[0] + " x", Integer.parseInt(p[1]), Integer::sum);
            } else {
                seen.merge(t, 1, Integer::sum);
            }
        }
        seen.forEach((t, n) -> out.append(t.endsWith(" x") ? t + n : n > 1 ? t + "  (x" + n + ")" : t).append('\n'));
        return out.toString();
    }

    private void place(String[] a) {
        Block block = BuiltInRegistries.BLOCK.get(id(a[1]));
        if (block == null) throw new IllegalArgumentException("no block " + a[1]);
        BlockPos pos = pos(a, 2);
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(level, player, pos));
        if (a.length > 5) {
            for (Property<?> p : state.getValues().keySet()) {
                if (p.getName().equals("facing")) state = withValue(state, p, a[5]);
            }
        }
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String text) {
        T v = p.parse(text);
        if (v == null) throw new IllegalArgumentException("no " + p.getName() + " " + text);
        return state.setValue(p, v);
    }

    private void spawn(String[] a) {
        EntityType<?> type = EntityType.BY_ID.get(id(a[1]).toString());
        if (type == null) throw new IllegalArgumentException("no entity " + a[1]);
        Entity e = type.create(level);
        e.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0f, 0f);
        if (a.length > 5 && a[5].equals("tame")) {
            if (e instanceof TamableAnimal t) t.tame(player);
            if (e instanceof AbstractHorse h) h.setTamed(true);
        }
        if (e instanceof Projectile) e.setDeltaMovement(new Vec3(0.5, 0, 0));
        level.addFreshEntity(e);
        Trace.add("spawned " + describe(e));
    }

    private void look(double x, double y, double z) {
        Vec3 d = new Vec3(x, y, z).subtract(player.getEyePosition());
        player.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    private static String describe(Entity e) {
        String s = e.toString();
        if (e instanceof net.minecraft.world.entity.LivingEntity l) s += String.format(" health %.1f", l.getHealth());
        if (e instanceof net.minecraft.world.entity.Mob m) s += " target " + (m.getTarget() == null ? "none" : m.getTarget().getName());
        if (e instanceof net.minecraft.world.entity.LivingEntity l && !l.getActiveEffects().isEmpty()) s += " effects " + l.getActiveEffects();
        return s;
    }

    private void status(StringBuilder out) {
        out.append(String.format("position %.2f %.2f %.2f, yaw %.0f pitch %.0f%n", player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot()));
        out.append(String.format("health %.1f, food %d, saturation %.1f%n", player.getHealth(), player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel()));
        out.append("effects ").append(player.getActiveEffects()).append('\n');
        out.append(String.format("step height %.2f%n", player.getAttributeValue(Attributes.STEP_HEIGHT)));
        out.append("main hand ").append(stack(player.getMainHandItem())).append(", off hand ").append(stack(player.getOffhandItem()))
                .append(", head ").append(stack(player.getItemBySlot(EquipmentSlot.HEAD))).append('\n');
        player.getCooldowns().all().forEach((it, c) -> out.append("cooldown ").append(it).append(' ').append(player.getCooldowns().remaining(it)).append(" ticks\n"));
        out.append("screen ").append(mc.screen == null ? "none" : mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\"").append('\n');
    }

    private static String stack(ItemStack s) {
        if (s.isEmpty()) return "empty";
        return s + (s.hasFoil() ? " (active)" : "");
    }

    private void inventory(StringBuilder out) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty()) out.append(i).append(": ").append(stack(s)).append('\n');
        }
    }

    private void block(StringBuilder out, BlockPos pos) {
        out.append(level.getBlockState(pos)).append('\n');
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) {
            out.append(be.getClass().getSimpleName()).append(' ').append(be.getUpdateTag(RegistryAccess.EMPTY)).append('\n');
            if (be instanceof com.prinotor.blockentity.TableProcess t) {
                out.append(String.format("crafting %s, running %s, progress %.0f%%%n", t.isCrafting(), t.isRunning(), 100 * t.getCraftProgress(0f)));
            }
        }
    }

    /** A component with its colours, as {#RRGGBB}text. */
    public static String styled(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c.getStyle().getColor() != null) sb.append('{').append(c.getStyle().getColor()).append('}');
        sb.append(c.ownText());
        for (Component s : c.getSiblings()) sb.append(styled(s));
        return sb.toString();
    }

    private void tooltip(StringBuilder out, ItemStack stack) {
        for (Component c : stack.getTooltipLines(Item.TooltipContext.of(level), player, TooltipFlag.NORMAL)) {
            out.append(styled(c)).append('\n');
        }
    }

    private void tab(StringBuilder out) {
        for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entries()) {
            CreativeModeTab tab = e.getValue();
            List<ItemStack> items = tab.getDisplayItems();
            out.append(tab.getDisplayName().getString()).append(": ").append(items.size()).append(" entries\n");
            for (ItemStack s : items) out.append("  ").append(BuiltInRegistries.ITEM.getKey(s.getItem())).append(" - ").append(s.getHoverName().getString()).append('\n');
        }
    }

    private void menu(StringBuilder out, String[] a) {
        if (a.length > 2 && a[1].equals("click")) {
            if (mc.screen instanceof GuiBookLanding book) {
                book.turnPage();
            } else if (player.containerMenu != null) {
                player.containerMenu.clicked(Integer.parseInt(a[2]), 0, a.length > 3 && a[3].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, player);
                syncMenu();
            }
        }
        if (player.containerMenu == null) {
            out.append("no menu open\n");
            return;
        }
        List<Slot> slots = player.containerMenu.slots;
        for (int i = 0; i < slots.size(); i++) if (slots.get(i).hasItem()) out.append(i).append(": ").append(slots.get(i).getItem()).append('\n');
        if (!player.containerMenu.getCarried().isEmpty()) out.append("carried: ").append(player.containerMenu.getCarried()).append('\n');
    }
}
