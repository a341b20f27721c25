/*
 * Lets a player turn some of their own lives into life star items, one star per life, as long as
 * at least one life remains. Afterwards the new total is shown and the tab display is refreshed.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WithdrawLifeCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public WithdrawLifeCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.console-only"));
            return true;
        }
        
        if (args.length != 1) {
            player.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.usage"));
            return true;
        }
        
        int amount;
        try {
            amount = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            player.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.invalid-number"));
            return true;
        }
        
        // Zero and negative amounts are refused before any lives are touched.
        if (amount <= 0) {
            player.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.amount-positive"));
            return true;
        }
        
        int currentLives = plugin.getLivesManager().getLives(player.getUniqueId());
        
        // With 3 lives, withdrawing 2 leaves 1 and passes. Withdrawing 3 would leave 0, so it is
        // refused and the message shows the current count.
        if (currentLives - amount < 1) {
            player.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.must-keep-one",
                "%lives%", String.valueOf(currentLives)));
            return true;
        }
        
        // Lives are removed first, then one star is created for each removed life.
        plugin.getLivesManager().removeLives(player.getUniqueId(), amount);
        
        for (int i = 0; i < amount; i++) {
            ItemStack lifeStar = plugin.getLifeStarManager().createLifeStar();
            
            // Each star is added on its own. When the inventory cannot take it, addItem reports a
            // leftover and the star is dropped at the player's feet instead.
            if (!player.getInventory().addItem(lifeStar).isEmpty()) {
                player.getWorld().dropItemNaturally(player.getLocation(), lifeStar);
            }
        }
        
        int newLives = plugin.getLivesManager().getLives(player.getUniqueId());
        
        // Picks only the plural suffix for the message: an amount of 1 gives an empty string, and
        // 2 or more gives s.
        String plural = amount > 1 ? "s" : "";
        player.sendMessage(plugin.getMessageManager().getComponent("commands.withdrawlife.success",
            "%amount%", String.valueOf(amount),
            "%plural%", plural,
            "%lives%", String.valueOf(newLives)));
        // Refreshed after the lives change so that the tab list reflects the new count.
        plugin.getTabDisplayManager().updatePlayer(player);
        
        return true;
    }
}
