// Stand-in for the Minecraft class of this name: a player with inventory, menus, food, experience and a fishing hook.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import host.console.ConsoleClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public FishingHook fishing;
    public int experienceLevel;

    public Player(Level level, GameProfile profile) {
        super(level, profile.name(), 20);
        this.gameProfile = profile;
        this.uuid = profile.id();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public PlayerEnderChestContainer getEnderChestInventory() { return enderChest; }
    public ItemStack getMainHandItem() { return inventory.getSelectedItem(); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(Inventory.INVENTORY_SIZE + slot.getIndex()); }

    /** Throws the stack out (it leaves the client's view). */
    public boolean drop(ItemStack stack, boolean traceItem) {
        if (!stack.isEmpty()) ConsoleClient.print("[drop] " + stack);
        return !stack.isEmpty();
    }

    /** Plays a sound at the player for this client. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, SoundSource.PLAYERS, volume));
    }

    /** A chat line (the mod never asks for the action bar). */
    public void displayClientMessage(Component message, boolean overlay) { Minecraft.getInstance().gui.getChat().addClientSystemMessage(message); }

    public void closeContainer() { containerMenu = inventoryMenu; }
}
