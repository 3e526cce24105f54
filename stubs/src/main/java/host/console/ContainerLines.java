// Host code (console client): input lines for containers and the world facts the modules read - container
// contents, pointing at a slot, tooltips, tab-list players, a fish biting, an advancement earned, structures, the camera.
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;

import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.AdvancementToast;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.structure.*;

final class ContainerLines {
    private ContainerLines() {}

    private static Minecraft mc() { return Minecraft.getInstance(); }

    private static LocalPlayer player() {
        if (mc().player == null) throw new IllegalStateException("not in a world (join one first)");
        return mc().player;
    }

    static void register() {
        line("pack", "pack <slot> <item:count>... - fill the container item (shulker box) in an inventory slot", a -> {
            ItemStack box = player().getInventory().getItem(Integer.parseInt(a[0]));
            box.contents = new ArrayList<>();
            for (int i = 1; i < a.length; i++) box.contents.add(HostLines.stack(a[i]));
            print("[inventory] slot " + a[0] + " holds " + box.contents);
        });
        line("ender", "ender <item:count>... - the ender chest's contents, from its first slot", a -> {
            for (int i = 0; i < 27; i++) player().getEnderChestInventory().setItem(i, i < a.length ? HostLines.stack(a[i]) : ItemStack.EMPTY);
        });
        line("hover", "hover <menu slot> - point at a slot of the open container screen, then draw a frame", a -> {
            if (!(mc().screen instanceof AbstractContainerScreen<?> screen)) throw new IllegalStateException("no container screen open");
            int[] p = screen.slotCentre(Integer.parseInt(a[0]));
            int scale = mc().getWindow().getGuiScale();
            mc().mouseHandler.onMove(mc().getWindow().handle(), p[0] * scale, p[1] * scale);
            HostLines.frame();
        });
        line("tooltip", "tooltip <slot> - the tooltip of the item in an inventory slot", a -> {
            ItemStack stack = player().getInventory().getItem(Integer.parseInt(a[0]));
            for (Component c : stack.getTooltipLines(Item.TooltipContext.EMPTY, player(), TooltipFlag.NORMAL)) print("[tooltip] " + c.getString());
        });
        line("players", "players <n> - n more players join the tab list, with pings and game modes", a -> {
            var connection = player().connection;
            for (int i = 0, n = connection.getOnlinePlayers().size(); i < Integer.parseInt(a[0]); i++, n++) {
                String name = "Player" + n;
                PlayerInfo info = new PlayerInfo(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
                // Pings are made up from the player's running number n, so Player5 gets 5 * 37 %
                // 400 = 185, and game modes cycle through GameType in order; in the game both come
                // from the server's player-info updates.
                info.setLatency(n * 37 % 400);
                info.setGameMode(GameType.values()[n % 4]);
                connection.addPlayer(info);
            }
            print("[tab] " + connection.getOnlinePlayers().size() + " players online");
        });
        line("bite", "bite - a fish bites the cast bobber", a -> {
            if (player().fishing == null) throw new IllegalStateException("no bobber in the water");
            player().fishing.setBiting(true);
            print("[fishing] a fish bites");
        });
        line("advancement", "advancement <id> - the game shows an advancement as earned", a ->
                mc().getToastManager().addToast(new AdvancementToast(new AdvancementHolder(Identifier.parse(a[0])))));
        line("structure", "structure <id> [chunks] - the player now stands inside a structure of that id, which starts that many chunks west", a -> {
            Structure structure = new Structure();
            // The structure is registered on the fly under the given id, whereas the game's
            // structure registry comes from the server's registry data and is frozen once loaded,
            // so it takes no new entries after that.
            mc().level.registryAccess().lookupOrThrow(Registries.STRUCTURE).register(Identifier.parse(a[0]), structure);
            BlockPos p = player().blockPosition();
            int west = a.length > 1 ? Integer.parseInt(a[1]) : 0;
            BoundingBox box = new BoundingBox(p.getX() - 8 - 16 * west, p.getY() - 8, p.getZ() - 8, p.getX() + 8, p.getY() + 8, p.getZ() + 8);
            int startX = (p.getX() >> 4) - west, startZ = p.getZ() >> 4;
            mc().level.getChunk(startX, startZ).getAllStarts().put(structure, new StructureStart(box));
            // As generation does: every chunk the box covers keeps a reference to the start's chunk.
            for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++)
                for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++)
                    mc().level.getChunk(x, z).getAllReferences().computeIfAbsent(structure, s -> new LongOpenHashSet()).add(ChunkPos.asLong(startX, startZ));
        });
        line("camera", "camera - where the view was at the last frame", a -> {
            var camera = mc().gameRenderer.getMainCamera();
            print(String.format("[camera] %.2f %.2f %.2f yaw %.1f pitch %.1f", camera.position().x, camera.position().y, camera.position().z, camera.yRot(), camera.xRot()));
        });
    }
}
