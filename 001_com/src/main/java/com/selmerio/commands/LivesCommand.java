package com.selmerio.commands;

import com.selmerio.SelmeRio;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LivesCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public LivesCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (args.length == 0) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(plugin.getMessageManager().getComponent("commands.lives.must-specify-player"));
                    return true;
                }

                Player player = (Player) sender;
                int lives = plugin.getLivesManager().getLives(player.getUniqueId());
                player.sendMessage(plugin.getMessageManager().getComponent("commands.lives.self",
                    "%lives%", String.valueOf(lives)));
                return true;
            }

            // Only online players can be looked up.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(plugin.getMessageManager().getComponent("errors.player-not-found"));
                return true;
            }

            int lives = plugin.getLivesManager().getLives(target.getUniqueId());
            sender.sendMessage(plugin.getMessageManager().getComponent("commands.lives.other",
                "%player%", target.getName(),
                "%lives%", String.valueOf(lives)));

            return true;
        }
}
