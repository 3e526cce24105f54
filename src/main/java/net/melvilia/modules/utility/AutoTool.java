package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** While a block is being mined, selects the hotbar item that breaks it fastest. */
public class AutoTool extends Module {

    public AutoTool() {
        super("AutoTool", "Selects the fastest hotbar tool for the block being mined", Category.UTILITY);
    }

    @Override
    public void onTick() {
        if (mc.player == null || mc.level == null || mc.gameMode == null || !mc.gameMode.isDestroying()) return;
        if (!(mc.hitResult instanceof BlockHitResult hit)) return;
        BlockState state = mc.level.getBlockState(hit.getBlockPos());
        Inventory inv = mc.player.getInventory();
        // The held item keeps its slot unless another one is strictly faster.
        int best = inv.getSelectedSlot();
        float bestSpeed = inv.getItem(best).getDestroySpeed(state);
        for (int slot = 0; slot < 9; slot++) {
            float speed = inv.getItem(slot).getDestroySpeed(state);
            if (speed > bestSpeed) {
                best = slot;
                bestSpeed = speed;
            }
        }
        inv.setSelectedSlot(best);
    }
}
