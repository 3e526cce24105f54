// Host code (console client): the host's own input lines - chat, keys, mouse, screens, ticks, frames, joining and
// leaving, and the player's basic facts.
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.input.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;

public final class HostLines {
    private static final Map<String, Integer> KEYS = Map.ofEntries(Map.entry("escape", GLFW_KEY_ESCAPE),
            Map.entry("enter", GLFW_KEY_ENTER), Map.entry("tab", GLFW_KEY_TAB), Map.entry("backspace", GLFW_KEY_BACKSPACE),
            Map.entry("right", GLFW_KEY_RIGHT), Map.entry("left", GLFW_KEY_LEFT), Map.entry("down", GLFW_KEY_DOWN),
            Map.entry("up", GLFW_KEY_UP), Map.entry("space", GLFW_KEY_SPACE), Map.entry("slash", GLFW_KEY_SLASH),
            Map.entry("shift", GLFW_KEY_LEFT_SHIFT), Map.entry("ctrl", GLFW_KEY_LEFT_CONTROL), Map.entry("alt", GLFW_KEY_LEFT_ALT),
            Map.entry("rshift", GLFW_KEY_RIGHT_SHIFT));
    private static int containerId = 1;

    private HostLines() {}

    private static Minecraft mc() { return Minecraft.getInstance(); }
    private static long window() { return mc().getWindow().handle(); }
    private static String text(String[] a, int from) { return String.join(" ", Arrays.copyOfRange(a, Math.min(from, a.length), a.length)); }
    private static int arg(String[] a, int i, int fallback) { return a.length > i ? Integer.parseInt(a[i]) : fallback; }

    private static LocalPlayer player() {
        if (mc().player == null) throw new IllegalStateException("not in a world (join one first)");
        return mc().player;
    }

    /** GLFW key code from a name ("a", "f5", "escape"...) or a number of two digits or more. */
    public static int keyCode(String name) {
        String n = name.toLowerCase();
        if (n.matches("\\d{2,}")) return Integer.parseInt(n);
        if (n.length() == 1) return Character.toUpperCase(n.charAt(0));
        if (n.matches("f\\d+")) return GLFW_KEY_F1 - 1 + Integer.parseInt(n.substring(1));
        if (!KEYS.containsKey(n)) throw new IllegalArgumentException("unknown key " + name);
        return KEYS.get(n);
    }

    public static void key(int code, int action) { mc().keyboardHandler.keyPress(window(), action, new KeyEvent(code, 0, 0)); }
    public static void type(String text) { text.codePoints().forEach(c -> mc().keyboardHandler.charTyped(window(), new CharacterEvent(c, 0))); }

    /** Joins a server (a name with a dot or colon, or localhost) or else a singleplayer world of that name. */
    public static void join(String name) {
        Minecraft mc = mc();
        leave();
        boolean server = name.contains(".") || name.contains(":") || name.equals("localhost");
        ServerData data = server ? new ServerData(name, name) : null;
        mc.setConnectedTo(data);
        ClientPacketListener connection = new ClientPacketListener();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()), "Steve");
        // The level and the player are built here directly, with the player at 0.5, 64, 0.5; in
        // the game they come from the server's login packet, and a singleplayer world also starts
        // an integrated server, which this skips.
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, connection, profile);
        mc.player.setPos(0.5, 64, 0.5);
        mc.level.addEntity(mc.player);
        connection.addPlayer(new PlayerInfo(profile));
        mc.gameMode = new MultiPlayerGameMode();
        print("[join] " + (server ? "server " : "world ") + name);
        mc.setScreen(null);
        mc.getMusicManager().startPlaying(SoundEvents.MUSIC_GAME);
        // Fabric's join event gets null for its packet sender, whereas Fabric passes one, so a
        // listener here has nothing to send packets through.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, mc);
    }

    public static void leave() {
        Minecraft mc = mc();
        if (mc.level == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.getConnection(), mc);
        mc.level = null;
        mc.player = null;
        mc.gameMode = null;
        mc.setConnectedTo(null);
        print("[leave]");
        mc.setScreen(new TitleScreen());
        mc.getMusicManager().startPlaying(SoundEvents.MUSIC_MENU);
    }

    /** Draws one frame and prints what it drew (fills only counted). */
    public static void frame() {
        Minecraft mc = mc();
        GuiGraphicsExtractor graphics = mc.gameRenderer.render(DeltaTracker.ONE);
        print(String.format("[frame] %s, lightmap %.2f", mc.screen == null ? "hud" : mc.screen.getClass().getSimpleName(),
                mc.gameRenderer.lightmap().getTexture().color.x));
        graphics.drawn.stream().filter(d -> !d.startsWith("fill")).forEach(d -> print("  " + d));
        mc.gameRenderer.submitted.submitted.forEach(d -> print("  " + d));
        print("  (" + graphics.drawn.stream().filter(d -> d.startsWith("fill")).count() + " fills)");
    }

    private static Screen container(Container container, Component title) {
        // Container ids count up from 1 on the client, whereas in the game the server picks the id
        // and sends it in the open-screen packet.
        ChestMenu menu = ChestMenu.threeRows(containerId++, player().getInventory(), container);
        player().containerMenu = menu;
        return new ContainerScreen(menu, player().getInventory(), title);
    }

    /** An item written as id[:count], e.g. stone:64 or minecraft:diamond:3. */
    static ItemStack stack(String spec) {
        String[] p = spec.matches(".*:\\d+") ? spec.split(":(?=\\d+$)") : new String[] {spec, "1"};
        return new ItemStack(Items.byId(p[0]), Integer.parseInt(p[1]));
    }

    private static void screen(String[] a) {
        Minecraft mc = mc();
        Screen screen = switch (a.length == 0 ? "" : a[0]) {
            case "title" -> { leave(); yield new TitleScreen(); }
            case "chat" -> new ChatScreen(text(a, 1));
            case "inventory" -> new InventoryScreen(player());
            case "sign" -> new SignEditScreen(player().blockPosition());
            case "enderchest" -> {
                // As in the game: the client's menu holds a plain container with the server's items, under the block's title.
                SimpleContainer copy = new SimpleContainer(27);
                for (int i = 0; i < 27; i++) copy.setItem(i, player().getEnderChestInventory().getItem(i).copy());
                yield container(copy, Component.translatable("container.enderchest"));
            }
            case "chest" -> {
                SimpleContainer chest = new SimpleContainer(27);
                for (int i = 1; i < a.length; i++) chest.setItem(i - 1, stack(a[i]));
                yield container(chest, Component.literal("Chest"));
            }
            case "disconnect" -> {
                leave();
                yield new DisconnectedScreen(Component.literal("Connection Lost"), Component.literal(a.length > 1 ? text(a, 1) : "Disconnected"));
            }
            case "close" -> {
                if (mc.screen != null) mc.screen.onClose();
                yield mc.screen;
            }
            default -> throw new IllegalArgumentException("unknown screen");
        };
        if (screen != mc.screen) mc.setScreen(screen);
    }

    static void register() {
        line("say", "say <text> - type a line in the chat screen and press Enter", a -> {
            player();
            mc().setScreen(new ChatScreen(""));
            type(text(a, 0));
            key(GLFW_KEY_ENTER, GLFW_PRESS);
            key(GLFW_KEY_ENTER, GLFW_RELEASE);
        });
        line("recv", "recv <text> - a chat line from the server", a -> mc().gui.getChat().addMessage(Component.literal(text(a, 0)), null, GuiMessageSource.PLAYER, null));
        line("key", "key <name|code> [press|release|tap] - a key (names: a, 1, f5, escape, enter, tab, up, shift...)", a -> {
            String action = a.length > 1 ? a[1] : "tap";
            if (!action.equals("release")) key(keyCode(a[0]), GLFW_PRESS);
            if (!action.equals("press")) key(keyCode(a[0]), GLFW_RELEASE);
        });
        line("type", "type <text> - characters into the focused field", a -> type(text(a, 0)));
        line("click", "click <x> <y> [button] - click at a GUI position", a -> {
            int scale = mc().getWindow().getGuiScale();
            mc().mouseHandler.onMove(window(), Double.parseDouble(a[0]) * scale, Double.parseDouble(a[1]) * scale);
            MouseButtonInfo info = new MouseButtonInfo(arg(a, 2, 0), 0);
            mc().mouseHandler.onButton(window(), info, GLFW_PRESS);
            mc().mouseHandler.onButton(window(), info, GLFW_RELEASE);
        });
        line("mouse", "mouse <button> <press|release> - one mouse button event", a ->
                mc().mouseHandler.onButton(window(), new MouseButtonInfo(Integer.parseInt(a[0]), 0), a[1].equals("release") ? GLFW_RELEASE : GLFW_PRESS));
        line("move", "move <dx> <dy> - move the mouse; in a world it turns the view (degrees)", a -> {
            var mouse = mc().mouseHandler;
            mouse.onMove(window(), mouse.xpos() + Double.parseDouble(a[0]), mouse.ypos() + Double.parseDouble(a[1]));
            mouse.handleAccumulatedMovement();
            if (mc().player != null) print(String.format("[look] yaw %.1f pitch %.1f", mc().player.getYRot(), mc().player.getXRot()));
        });
        line("scroll", "scroll <dy> - the mouse wheel", a -> mc().mouseHandler.onScroll(window(), 0, Double.parseDouble(a[0])));
        line("screen", "screen <title|chat [text]|inventory|chest [item:count..]|enderchest|sign|disconnect [reason]|close>", HostLines::screen);
        line("tick", "tick [n] - advance n client ticks", a -> {
            for (int i = arg(a, 0, 1); i > 0; i--) mc().tick();
        });
        line("frame", "frame - draw one frame and print it", a -> frame());
        line("join", "join <server|world> - join a server (with a dot) or a world", a -> join(text(a, 0)));
        line("leave", "leave - leave the world or server", a -> leave());
        line("give", "give <slot> <item> [count] [damage] - slots 0-8 hotbar, 9-35 main, 36-39 armour feet..head, 40 offhand", a -> {
            ItemStack stack = new ItemStack(Items.byId(a[1]), arg(a, 2, 1));
            stack.setDamageValue(arg(a, 3, 0));
            player().getInventory().setItem(Integer.parseInt(a[0]), stack);
            print("[inventory] slot " + a[0] + ": " + stack);
        });
        line("select", "select <slot> - select a hotbar slot", a -> player().getInventory().setSelectedSlot(Integer.parseInt(a[0])));
        line("health", "health <n> - less than now hurts: the view tilts by the damage tilt option", a -> {
            if (Float.parseFloat(a[0]) < player().getHealth()) print(String.format("[hurt] view tilts %.2f", mc().options.damageTiltStrength().get()));
            player().setHealth(Float.parseFloat(a[0]));
        });
        line("food", "food <n>", a -> player().getFoodData().setFoodLevel(Integer.parseInt(a[0])));
        line("xp", "xp <level>", a -> player().experienceLevel = Integer.parseInt(a[0]));
        line("effect", "effect <id> [seconds] - give an effect (0 removes it)", a -> {
            MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(Identifier.parse(a[0]));
            if (arg(a, 1, 30) <= 0) player().removeEffect(Holder.direct(effect));
            else player().addEffect(new MobEffectInstance(Holder.direct(effect), arg(a, 1, 30) * 20));
        });
        line("sound", "sound <id> [category] - a sound plays near the player (in the menu: a UI sound)", a -> {
            SoundEvent sound = new SoundEvent(Identifier.parse(a[0]));
            SoundSource source = a.length > 1 ? SoundSource.valueOf(a[1].toUpperCase()) : SoundSource.AMBIENT;
            if (mc().level == null) mc().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1));
            else mc().level.playLocalSound(player().getX(), player().getY(), player().getZ(), sound, source, 1, 1, false);
        });
        line("focus", "focus <on|off> - the window gains or loses focus", a -> mc().getWindow().setFocused(a[0].equals("on")));
        line("clipboard", "clipboard <text> - copy text from elsewhere to the clipboard", a -> mc().keyboardHandler.setClipboard(String.join(" ", a)));
    }
}
