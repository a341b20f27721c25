// Stand-in for Paper's org.bukkit.event.player.PlayerInteractEvent: a click with an item in hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final ItemStack item;
    private final Block clicked;
    /**
     * A plain flag here; in Bukkit, cancelling denies both the block use and the item use, and
     * isCancelled reads the block use.
     */
    private boolean cancelled;

    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock) {
        super(who);
        this.action = action;
        this.item = item;
        this.clicked = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    // The held stack itself, or null for an empty hand.
    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clicked;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerInteractEvent.class);
    }
}
