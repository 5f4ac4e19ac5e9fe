// Stand-in for FML's mod loading: finds the mod's classes, constructs the mod and wires its listeners.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Loader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer();
    private static boolean loaded;

    /** Loads the mod once a run, as FML does at start. */
    public static synchronized void load(Dist dist) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        String modId = tomlValue("modId");
        Path root = Path.of(Loader.class.getClassLoader().getResource(MODS_TOML).toURI()).getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            if (annotated(file, Mod.class)) {
                Class<?> mod = Class.forName(className(root, file));
                if (mod.getAnnotation(Mod.class).value().equals(modId)) {
                    // Only a public constructor taking exactly an IEventBus and a ModContainer is
                    // used, while FML also accepts constructors mixing the bus, the container and
                    // Dist, or none.
                    mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, CONTAINER);
                }
            }
        }
        for (Path file : classFiles) {
            if (annotated(file, EventBusSubscriber.class)) {
                Class<?> subscriber = Class.forName(className(root, file));
                EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
                if (info.modid().equals(modId) && Arrays.asList(info.value()).contains(dist)) {
                    register(subscriber);
                }
            }
        }
        // Client setup is the only lifecycle event posted, whereas FML also posts common setup and
        // other lifecycle events, which no listener receives here.
        if (dist == Dist.CLIENT) {
            MOD_BUS.post(new FMLClientSetupEvent());
        }
    }

    /** Builds a new dispatcher and lets the mods register their commands, as a starting server does. */
    public static CommandDispatcher<CommandSourceStack> startServer() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** The first string value of key in neoforge.mods.toml. */
    public static String tomlValue(String key) throws IOException {
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream(MODS_TOML)) {
            // The first quoted match anywhere in the text wins, not a parsed TOML value, so
            // escapes, single-quoted or multi-line strings and section boundaries are not handled
            // as TOML would.
            Matcher matcher = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IOException(MODS_TOML + " has no " + key);
            }
            return matcher.group(1);
        }
    }

    /** Each listener goes on the mod bus when its event is a mod bus event, else on the game bus. */
    private static void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                boolean modBusEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                (modBusEvent ? MOD_BUS : NeoForge.EVENT_BUS).register(method);
            }
        }
    }

    /** Reads the class file's annotations without loading the class. */
    private static boolean annotated(Path file, Class<?> annotation) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
        String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
        return node.visibleAnnotations != null
                && node.visibleAnnotations.stream().map((AnnotationNode a) -> a.desc).anyMatch(descriptor::equals);
    }

    private static String className(Path root, Path file) {
        String name = root.relativize(file).toString();
        return name.substring(0, name.length() - ".class".length()).replace(file.getFileSystem().getSeparator(), ".");
    }
}
