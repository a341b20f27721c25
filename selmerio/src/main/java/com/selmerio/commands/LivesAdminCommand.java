/*
 * Opens the admin menu for a player who holds the selmerio.admin permission; console senders and
 * players without that permission only get a refusal message.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;
import com.selmerio.gui.AdminMenu;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the admin menu that AdminMenuListener serves.
 */
public class LivesAdminCommand implements CommandExecutor {

    private final SelmeRio plugin;

    public LivesAdminCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern match rejects non-player senders and binds player for the permission check
        // and the menu.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("§cThis command can only be used by players!"));
            return true;
        }

        if (!player.hasPermission("selmerio.admin")) {
            player.sendMessage(Component.text("§cYou don't have permission to use this command!"));
            return true;
        }

        AdminMenu.open(plugin, player);
        // Every branch returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
