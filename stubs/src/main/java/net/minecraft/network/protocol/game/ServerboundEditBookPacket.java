// Stand-in for the Minecraft class of this name: the new pages of the book and quill in an inventory slot.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;
import net.minecraft.network.protocol.Packet;

public record ServerboundEditBookPacket(int slot, List<String> pages, Optional<String> title) implements Packet<Object> {
}
