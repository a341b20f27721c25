/*
 * Delegates to SelmeRio.reload, which rereads config and messages, re-registers the enabled revive
 * book and life star recipes and refreshes the tab display, then confirms to the sender; arguments
 * are ignored.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public ReloadCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            plugin.reload();
            sender.sendMessage(plugin.getMessageManager().getComponent("commands.reload.success"));
            return true;
        }
}
