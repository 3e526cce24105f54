// Host code (console client): input lines for the world facts the utility and world modules read - the block and mob
// looked at, light, note blocks and the player's latency.
package host.console;

import static host.console.ConsoleClient.line;

import java.util.Arrays;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

final class WorldFactLines {
    private WorldFactLines() {}

    private static Minecraft mc() {
        if (Minecraft.getInstance().player == null) throw new IllegalStateException("not in a world (join one first)");
        return Minecraft.getInstance();
    }

    /** x y z from the arguments at {@code from}, else the block two ahead (south) of the player's feet. */
    private static BlockPos pos(String[] a, int from) {
        if (a.length < from + 3) return mc().player.blockPosition().offset(0, 0, 2);
        int[] p = Arrays.stream(a, from, from + 3).mapToInt(Integer::parseInt).toArray();
        return new BlockPos(p[0], p[1], p[2]);
    }

    static void register() {
        line("look", "look <block> [x y z [age]] - place a block (a crop at an age) and look at it", a -> {
            BlockPos pos = pos(a, 1);
            BlockState state = Blocks.byId(a[0]).defaultBlockState();
            if (a.length > 4) state = state.setValue(CropBlock.AGE, Integer.parseInt(a[4]));
            mc().level.setBlock(pos, state, 3);
            mc().hitResult = new BlockHitResult(pos);
            mc().crosshairPickEntity = null;
        });
        line("noteblock", "noteblock <x y z> <note> - place a note block tuned to a note (0-24)", a ->
                mc().level.setBlock(pos(a, 0), Blocks.NOTE_BLOCK.defaultBlockState().setValue(NoteBlock.NOTE, Integer.parseInt(a[3])), 3));
        line("light", "light <block> <sky> - the light at the player's feet", a ->
                mc().level.setLight(mc().player.blockPosition(), Integer.parseInt(a[0]), Integer.parseInt(a[1])));
        line("mob", "mob <name> <health> [max] - a mob in front of the player, looked at", a -> {
            LivingEntity mob = new LivingEntity(mc().level, a[0], a.length > 2 ? Float.parseFloat(a[2]) : 20);
            mob.setHealth(Float.parseFloat(a[1]));
            mob.setPos(mc().player.getX(), mc().player.getY(), mc().player.getZ() + 2);
            mc().level.addEntity(mob);
            mc().hitResult = null;
            mc().crosshairPickEntity = mob;
        });
        line("ping", "ping <ms> - the player's latency in the tab list", a ->
                mc().getConnection().getPlayerInfo(mc().player.getUUID()).setLatency(Integer.parseInt(a[0])));
    }
}
