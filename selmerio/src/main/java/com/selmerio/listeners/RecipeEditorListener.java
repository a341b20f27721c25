/*
 * Handles clicks in inventories that GUIManager tags as recipe editors with a stored page. The
 * nine grid slots stay editable, and every other click in the top inventory is cancelled. Three
 * control slots save, reset or switch pages through RecipeEditorGUI. Closing such an inventory
 * unregisters it so its tag and page are dropped.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.gui.RecipeEditorGUI;
import com.selmerio.managers.GUIManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class RecipeEditorListener implements Listener {

    private final SelmeRio plugin;

    public RecipeEditorListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        Inventory inv = event.getInventory();
        GUIManager.GUIType type = plugin.getGUIManager().getInventoryType(inv);
        if (type != GUIManager.GUIType.RECIPE_EDITOR) {
            return;
        }

        // Slots that should NOT be cancelled (input slots)
        int slot = event.getRawSlot();
        // Only inventories registered through registerRecipeEditor carry a page; any other
        // inventory leaves the click untouched.
        Integer currentPage = plugin.getGUIManager().getRecipeEditorPage(inv);
        if (currentPage == null) {
            return;
        }

        // Input slots: 10-12, 19-21, 28-30 (3x3 crafting area)
        int[] inputSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
        boolean isInputSlot = false;
        for (int s : inputSlots) {
            if (slot == s) {
                isInputSlot = true;
                break;
            }
        }

        // Grid slots return before cancellation so items can be placed and removed freely; raw
        // slot 20, for example, is the grid centre.
        if (isInputSlot) {
            return;
        }

        // Only handle clicks in our inventory (top inventory), not the player's inventory
        if (slot < 0 || slot >= inv.getSize()) {
            return;
        }

        event.setCancelled(true);

        RecipeEditorGUI editorGUI = new RecipeEditorGUI(plugin);

        if (slot == 48) {
            editorGUI.saveRecipe(player, inv, currentPage);
        } else if (slot == 49) {
            editorGUI.resetRecipe(player, currentPage);
        } else if (slot == 50) {
            // Only two pages are toggled: page 0 goes to 1, and any other page goes back to 0.
            int newPage = currentPage == 0 ? 1 : 0;
            editorGUI.open(player, newPage, this);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) {
            return;
        }

        Inventory inv = event.getInventory();
        GUIManager.GUIType type = plugin.getGUIManager().getInventoryType(inv);
        if (type == GUIManager.GUIType.RECIPE_EDITOR) {
            plugin.getGUIManager().unregisterInventory(inv);
        }
    }
}
