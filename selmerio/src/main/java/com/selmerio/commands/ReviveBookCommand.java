/*
 * Gives one revive book to the sender or to a named online player. The recipient is told, and the
 * sender gets a confirmation when the two differ.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ReviveBookCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public ReviveBookCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            Player target;

            // No arguments means the sender receives the book, which requires a player. The
            // console must name a target and gets the lives command's must-specify-player message
            // otherwise.
            if (args.length == 0) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(plugin.getMessageManager().getComponent("commands.lives.must-specify-player"));
                    return true;
                }
                target = (Player) sender;
            } else {
                // Only online players resolve; an offline name stops here with the not-found
                // message.
                target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(plugin.getMessageManager().getComponent("errors.player-not-found"));
                    return true;
                }
            }

            // Each call creates a new book item through ReviveBookManager.
            ItemStack reviveBook = plugin.getReviveBookManager().createReviveBook();
            // Whatever does not fit in a full inventory is dropped at the target's feet.
            target.getInventory().addItem(reviveBook).values()
                    .forEach(left -> target.getWorld().dropItemNaturally(target.getLocation(), left));

            target.sendMessage(plugin.getMessageManager().getComponent("commands.revivebook.received"));

            // A player giving themselves a book gets only the received message, while the console
            // always gets the confirmation.
            if (!target.equals(sender)) {
                sender.sendMessage(plugin.getMessageManager().getComponent("commands.revivebook.given",
                    "%player%", target.getName()));
            }

            return true;
        }
}
