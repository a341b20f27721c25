/*
 * Serves the selmerio and livesrecipe commands, and both refuse non-players. livesrecipe opens the
 * recipe editor at page 0 for players with lives.recipe. selmerio requires lives.admin or operator
 * status; it then shows help, opens the editor through its livesrecipe subcommand, or points to
 * help for anything else.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;
import com.selmerio.gui.RecipeEditorGUI;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SelmeRioCommand implements CommandExecutor {
    
    private final SelmeRio plugin;
    
    public SelmeRioCommand(SelmeRio plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console gets a configurable message for livesrecipe but fixed text for selmerio.
        if (!(sender instanceof Player player)) {
            if (command.getName().equalsIgnoreCase("livesrecipe")) {
                sender.sendMessage(plugin.getMessageManager().getComponent("commands.livesrecipe.console-only"));
                return true;
            }
            sender.sendMessage("This command can only be used by players.");
            return true;
        }
        
        // Unlike selmerio, the livesrecipe branch has no operator fallback: only the lives.recipe
        // node passes.
        if (command.getName().equalsIgnoreCase("selmerio")) {
            if (!player.hasPermission("lives.admin") && !player.isOp()) {
                player.sendMessage(plugin.getMessageManager().getComponent("errors.no-permission"));
                return true;
            }
        } else if (command.getName().equalsIgnoreCase("livesrecipe")) {
            if (!player.hasPermission("lives.recipe")) {
                player.sendMessage(plugin.getMessageManager().getComponent("errors.no-permission"));
                return true;
            }
            // The editor is given the listener instance registered in registerListeners rather
            // than a new one.
            new RecipeEditorGUI(plugin).open(player, 0, plugin.getRecipeEditorListener());
            return true;
        }
        
        // Only selmerio gets this far, because livesrecipe always returns above. The livesrecipe
        // subcommand therefore needs lives.admin or operator status first, and then lives.recipe
        // as well.
        if (args.length > 0) {
            // Subcommand matching ignores case, and arguments after the first are ignored.
            switch (args[0].toLowerCase()) {
                case "help" -> sendHelpMessage(player);
                // Same permission gate as /livesrecipe, reached as a subcommand of /selmerio.
                case "livesrecipe" -> {
                    if (!player.hasPermission("lives.recipe")) {
                        player.sendMessage(plugin.getMessageManager().getComponent("errors.no-permission"));
                        return true;
                    }
                    new RecipeEditorGUI(plugin).open(player, 0, plugin.getRecipeEditorListener());
                }
                default -> {
                    // An unknown subcommand gets a pointer to help rather than the help itself.
                    player.sendMessage(plugin.getMessageManager().getComponent("commands.selmerio.use-help"));
                }
            }
        } else {
            sendHelpMessage(player);
        }
        
        return true;
    }
    
    /**
     * Prints a fixed sequence of message keys, with the header line both above and below the title
     * and empty components as spacers.
     */
    private void sendHelpMessage(Player player) {
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.header"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.title"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.header"));
        player.sendMessage(Component.text(""));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.lives"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.setlives"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.addlives"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.removelives"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.revivebook"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.lifestar"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.withdrawlife"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.revive"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.livesreload"));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.livesrecipe-command"));
        player.sendMessage(Component.text(""));
        player.sendMessage(plugin.getMessageManager().getComponent("commands.help.footer"));
    }
}
