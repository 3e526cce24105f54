// Stand-in for the Minecraft client class of this name: the player's actions, applied as the server would.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.*;

public class MultiPlayerGameMode {
    private boolean destroying;

    /** The attack key went down on a block: mining starts; a note block plays its note. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        destroying = true;
        Level level = Minecraft.getInstance().level;
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof NoteBlock) level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                SoundEvents.NOTE_BLOCK_HARP.value(), SoundSource.RECORDS, 3.0F, (float) Math.pow(2, (state.getValue(NoteBlock.NOTE) - 12) / 12.0), false);
        return true;
    }

    public void stopDestroyBlock() { destroying = false; }
    public boolean isDestroying() { return destroying; }

    /** Uses the held item: a rod casts, or reels in (a fish when one bit); food is eaten when hungry. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getMainHandItem();
        if (stack.getItem() instanceof FishingRodItem) {
            if (player.fishing == null) {
                player.fishing = new FishingHook(player);
                player.level().addFreshEntity(player.fishing);
                player.playSound(SoundEvents.FISHING_BOBBER_THROW, 0.5F, 0.4F);
            } else {
                stack.setDamageValue(stack.getDamageValue() + player.fishing.retrieve(stack));
                if (stack.getDamageValue() >= stack.getMaxDamage()) stack.setCount(0);
                player.fishing = null;
                player.playSound(SoundEvents.FISHING_BOBBER_RETRIEVE, 1.0F, 0.4F);
            }
            return InteractionResult.SUCCESS;
        }
        int food = stack.getItem().getNutrition();
        if (food > 0 && player.getFoodData().needsFood()) {
            player.getFoodData().eat(food);
            stack.shrink(1);
            player.playSound(SoundEvents.GENERIC_EAT, 0.5F, 1.0F);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /** A click in the open menu. */
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slot, button, input, player);
    }
}
