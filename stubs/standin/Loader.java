// Stand-in for FML's loader: finds the mod's classes, builds the mod with its bus, subscribes listeners, fires registration and setup.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private Loader() {}

    private static final String[] HOST_PACKAGES = {"net/minecraft/", "net/neoforged/", "com/mojang/", "vazkii/", "standin/"};

    public static final EventBus MOD_BUS = new EventBus();
    public static String modId;
    public static Object mod;
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Items.AIR.getClass(); // vanilla blocks and items first
        BlockEntityType.HOPPER.getClass();
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/neoforge.mods.toml on the classpath");
            try (InputStream in = toml.openStream()) {
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
                modId = m.group(1);
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            Class<?> modClass = null;
            for (String name : classNames(root)) {
                Class<?> c = Class.forName(name, false, Loader.class.getClassLoader());
                Mod m = c.getAnnotation(Mod.class);
                if (m != null && m.value().equals(modId)) modClass = c;
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                // This stub does not look at which sides the annotation names; FML skips
                // subscriber classes not meant for the running side.
                if (s != null && (s.modid().isEmpty() || s.modid().equals(modId))) SUBSCRIBERS.add(c);
            }
            if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
            // Only a constructor taking just an IEventBus is supported here, whereas FML also
            // accepts constructors taking the mod container or the side.
            mod = modClass.getConstructor(IEventBus.class).newInstance(MOD_BUS);
            for (Class<?> c : SUBSCRIBERS) subscribe(c);
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("loading the mod failed", e);
        }
        for (String ns : new String[] {"minecraft", modId, "patchouli"}) Language.getInstance().load(ns);

        // Only these seven registries get a RegisterEvent here; FML fires one for every registry,
        // so a DeferredRegister for any other registry never adds its entries.
        for (var key : List.of(Registries.SOUND_EVENT, Registries.ARMOR_MATERIAL, Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            MOD_BUS.post(new RegisterEvent(key));
        }
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        MOD_BUS.post(new EntityRenderersEvent.AddLayers(Minecraft.getInstance().getEntityRenderDispatcher().getSkinMap()));
        MOD_BUS.post(new RegisterGuiLayersEvent());
        MOD_BUS.post(new RegisterMenuScreensEvent());
        MOD_BUS.post(new RegisterClientExtensionsEvent());
    }

    private static List<String> classNames(Path root) throws IOException {
        List<String> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                for (String host : HOST_PACKAGES) if (rel.startsWith(host)) return;
                out.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
            });
        }
        return out;
    }

    /** Each static @SubscribeEvent method goes on the bus its event belongs to. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            // Methods that are not static or take other than one parameter are skipped silently
            // here; the NeoForge event bus rejects such @SubscribeEvent methods with an exception.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? MOD_BUS : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            bus.addListener(type, e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException re) throw re;
                    throw new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }
}
