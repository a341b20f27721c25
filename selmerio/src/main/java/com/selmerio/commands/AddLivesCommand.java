/*
 * Adds a number of lives to an online player, given as /addlives <player> <amount>, and tells the
 * sender the new total.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddLivesCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public AddLivesCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Fewer than two arguments shows the usage message; extra arguments are ignored.
            if (args.length < 2) {
                sender.sendMessage(plugin.getMessageManager().getComponent("commands.addlives.usage"));
                return true;
            }

            // Bukkit.getPlayer looks up online players only, so an offline name is reported as not
            // found.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(plugin.getMessageManager().getComponent("errors.player-not-found"));
                return true;
            }

            int amount;
            try {
                // No range check is made here: /addlives Steve -2 parses to -2 and is passed to
                // addLives as is.
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                sender.sendMessage(plugin.getMessageManager().getComponent("errors.invalid-number"));
                return true;
            }

            plugin.getLivesManager().addLives(target.getUniqueId(), amount);
            // The total is read back from LivesManager instead of being computed, so the message
            // shows what addLives actually stored.
            int newLives = plugin.getLivesManager().getLives(target.getUniqueId());

            sender.sendMessage(plugin.getMessageManager().getComponent("commands.addlives.success",
                "%amount%", String.valueOf(amount),
                "%player%", target.getName(),
                "%total%", String.valueOf(newLives)));

            return true;
        }
}
