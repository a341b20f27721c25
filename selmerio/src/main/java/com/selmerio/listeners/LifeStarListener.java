package com.selmerio.listeners;

import com.selmerio.SelmeRio;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles all Life Star item interactions: right-click use, beacon crafting prevention,
 * and Life Star crafting limit checks.
 */
public class LifeStarListener implements Listener {

    private final SelmeRio plugin;

    public LifeStarListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    /**
     * Right-click to use a Life Star. Grants lives up to the max-lives cap.
     * Right-clicking a Beacon with a Life Star cancels the Beacon's default behaviour.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // Every later branch relies on the item carrying the Life Star tag, so other items pass
        // through untouched.
        if (item == null || !plugin.getLifeStarManager().isLifeStar(item)) {
            return;
        }

        // Cancel beacon interaction when it IS a Life Star
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block clicked = event.getClickedBlock();
            // A beacon click with a Life Star is cancelled and returns before the use path, so it
            // never consumes a star.
            if (clicked != null && clicked.getType() == Material.BEACON) {
                event.setCancelled(true);
                return;
            }
        }

        // Left-clicks with a Life Star are left alone; only right-clicks in air or on blocks reach
        // consumption.
        if (!event.getAction().isRightClick()) {
            return;
        }

        // Cancelled before the cap check, so the held nether star does nothing vanilla even when
        // no life is granted.
        event.setCancelled(true);

        int currentLives = plugin.getLivesManager().getLives(player.getUniqueId());
        int maxLives = plugin.getConfig().getInt("lives.maximum-lives");

        // At or above max-lives the star is kept and only a message is sent.
        if (currentLives >= maxLives) {
            player.sendMessage(plugin.getMessageManager().getComponent("life-star.max-lives"));
            return;
        }

        // Consume 1 Life Star
        item.setAmount(item.getAmount() - 1);

        // The star is already consumed here. addLives clamps to max-lives, so granting 3 at 4 of 5
        // lives leaves 5. The message shows the configured amount, while newLives shows the
        // clamped total.
        int livesGranted = plugin.getConfig().getInt("life-star.lives-granted");
        plugin.getLivesManager().addLives(player.getUniqueId(), livesGranted);

        int newLives = plugin.getLivesManager().getLives(player.getUniqueId());
        player.sendMessage(plugin.getMessageManager().getComponent("life-star.used",
                "%amount%", String.valueOf(livesGranted),
                "%lives%", String.valueOf(newLives)));

        plugin.getTabDisplayManager().updatePlayer(player);
    }

    /**
     * Prevent anyone from inserting Life Stars into a Beacon's inventory.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBeaconInventory(InventoryClickEvent event) {
        if (event.getInventory().getType() != InventoryType.BEACON) {
            return;
        }

        ItemStack cursor = event.getCursor();
        ItemStack current = event.getCurrentItem();

        // Both the stack on the cursor and the clicked slot are checked, so placing and picking up
        // a star in a beacon are both blocked.
        if ((cursor != null && plugin.getLifeStarManager().isLifeStar(cursor))
                || (current != null && plugin.getLifeStarManager().isLifeStar(current))) {
            event.setCancelled(true);
        }
    }

    /**
     * Prevent crafting a Beacon while a Life Star is in the crafting grid.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBeaconCraft(PrepareItemCraftEvent event) {
        CraftingInventory inv = event.getInventory();
        ItemStack result = inv.getResult();

        if (result == null || result.getType() != Material.BEACON) {
            return;
        }

        // Empty grid cells appear as null entries in the matrix.
        for (ItemStack stack : inv.getMatrix()) {
            if (stack != null && plugin.getLifeStarManager().isLifeStar(stack)) {
                inv.setResult(null);
                return;
            }
        }
    }

    /**
     * Prevent crafting a Life Star if the crafting limit is enabled and the player
     * is already at or over the configured lives threshold.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLifeStarCraft(PrepareItemCraftEvent event) {
        // Lives are per player UUID, so viewers that are not players are skipped.
        if (!(event.getView().getPlayer() instanceof Player player)) {
            return;
        }

        CraftingInventory inv = event.getInventory();
        ItemStack result = inv.getResult();

        if (result == null || !plugin.getLifeStarManager().isLifeStar(result)) {
            return;
        }

        // When unset, the limit is off and the threshold defaults to 5.
        if (!plugin.getConfig().getBoolean("life-star.crafting-limit.enabled", false)) {
            return;
        }

        int limit = plugin.getConfig().getInt("life-star.crafting-limit.max-lives", 5);
        int currentLives = plugin.getLivesManager().getLives(player.getUniqueId());

        // With a limit of 5, a player at 5 lives sees no result, while one at 4 can still craft.
        if (currentLives >= limit) {
            inv.setResult(null);
        }
    }
}
