/*
 * Opens the revive book GUI for a player who holds lives.revive or is an operator. Other senders
 * get a message and nothing opens.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;
import com.selmerio.gui.ReviveBookGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReviveCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public ReviveCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Non-players are turned away because the GUI is built for, and opened to, a Player.
            if (!(sender instanceof Player player)) {
                sender.sendMessage(plugin.getMessageManager().getComponent("commands.revive.console-only"));
                return true;
            }

            // Operators pass even without the permission node.
            if (!player.hasPermission("lives.revive") && !player.isOp()) {
                player.sendMessage(plugin.getMessageManager().getComponent("errors.no-permission"));
                return true;
            }

            new ReviveBookGUI(plugin, player).open();

            return true;
        }
}
