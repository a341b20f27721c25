/*
 * Serves two commands. revivetool hands an admin a tagged beacon that opens the revival GUI. lives
 * shows the lives of the sender or of an online player, and also carries admin subcommands that
 * edit a player's lives or write config values. Arguments are matched by count and keyword in a
 * fixed order, and anything unmatched falls through to a usage list. Branches that change config
 * save it at once, then either rebuild the coloured names of online players through
 * updatePlayerDisplay or reload the recipes.
 */
package com.selmerio.commands;

import com.selmerio.SelmeRio;
import com.selmerio.managers.LivesManager;
import com.selmerio.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Handles all lives-related commands.
 */
public class LivesCommand implements CommandExecutor {

    private final SelmeRio plugin;
    private final LivesManager livesManager;

    public LivesCommand(SelmeRio plugin) {
        this.plugin = plugin;
        // The lives manager is cached once here, which relies on SelmeRio having built it before
        // the commands are registered.
        this.livesManager = plugin.getLivesManager();
    }

    /**
     * Routes by the command's registered name, not the typed label, so aliases from plugin.yml
     * reach the same branch.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("revivetool")) {
            return handleReviveTool(sender);
        }

        if (command.getName().equalsIgnoreCase("lives")) {
            return handleLivesCommand(sender, args);
        }

        // Returning false makes Bukkit print the command's usage from plugin.yml; this happens
        // only if the executor is set on a command other than these two.
        return false;
    }

    private boolean handleReviveTool(CommandSender sender) {
        // The pattern-matching instanceof binds player for the rest of the method. Non-players are
        // rejected because the tool goes into an inventory.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("§cThis command can only be used by players!"));
            return true;
        }

        // Checked after the sender type, so the console gets the players-only message even though
        // it has every permission.
        if (!player.hasPermission("selmerio.admin")) {
            player.sendMessage(Component.text("§cYou don't have permission to use this command!"));
            return true;
        }

        // Give the admin a revival tool
        ItemStack revivalTool = createRevivalTool();
        player.getInventory().addItem(revivalTool);
        player.sendMessage(Component.text("§aYou have been given a revival tool!"));

        return true;
    }

    private boolean handleLivesCommand(CommandSender sender, String[] args) {
        // Order matters from here on: branches are tested one after another and each returns, so
        // input that matches an earlier test never reaches a later one.
        if (args.length == 0) {
            // Show player's own lives
            if (!(sender instanceof Player player)) {
                sender.sendMessage(plugin.getMessageManager().getComponent("commands.lives.must-specify-player"));
                return true;
            }

            int lives = livesManager.getLives(player.getUniqueId());
            player.sendMessage(plugin.getMessageManager().getComponent("commands.lives.self",
                "%lives%", String.valueOf(lives)));
            return true;
        }

        // "reload" is handled further below
        if (args.length == 1 && !args[0].equalsIgnoreCase("reload")) {
            // Show specific player's lives
            // Only online players can be looked up.
            Player target = Bukkit.getPlayer(args[0]);
            // A one-word subcommand other than reload, such as setdefault without an amount, lands
            // here as a player name and is reported as not found.
            if (target == null) {
                sender.sendMessage(plugin.getMessageManager().getComponent("errors.player-not-found"));
                return true;
            }

            int lives = livesManager.getLives(target.getUniqueId());
            sender.sendMessage(plugin.getMessageManager().getComponent("commands.lives.other",
                "%player%", target.getName(),
                "%lives%", String.valueOf(lives)));
            return true;
        }

        // The form is /lives <player> set <amount>, so the player is args[0]. The amount must lie
        // between 0 and 10 inclusive, a bound fixed here rather than read from
        // lives.maximum-lives.
        if (args.length == 3 && args[1].equalsIgnoreCase("set")) {
            // Set player's lives (admin only)
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission to set lives!"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(Component.text("§cPlayer not found!"));
                return true;
            }

            try {
                int amount = Integer.parseInt(args[2]);
                // For example, 11 or -1 is rejected with the range message and nothing is stored.
                if (amount < 0 || amount > 10) {
                    sender.sendMessage(Component.text("§cLives amount must be between 0 and 10!"));
                    return true;
                }

                livesManager.setLives(target.getUniqueId(), amount);
                sender.sendMessage(Component.text("§aSet " + target.getName() + "'s lives to " + amount + "."));

                // Notify the target player
                target.sendMessage(Component.text("§aYour lives have been set to " + amount + " by an administrator."));

                // Update display
                updatePlayerDisplay(target);

            } catch (NumberFormatException e) {
                sender.sendMessage(Component.text("§cInvalid number! Please enter a valid amount."));
            }

            return true;
        }

        // Admin: set default starting lives
        if (args.length == 2 && args[0].equalsIgnoreCase("setdefault")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }
            try {
                int amount = Integer.parseInt(args[1]);
                if (amount < 1 || amount > 100) {
                    sender.sendMessage(Component.text("§cDefault lives must be between 1 and 100."));
                    return true;
                }
                // Only the config value lives.starting-lives changes, and it is saved to disk;
                // lives already stored for players are not touched by this branch.
                plugin.getConfig().set("lives.starting-lives", amount);
                plugin.saveConfig();
                sender.sendMessage(Component.text("§aStarting lives set to §f" + amount + "§a. New players will have this by default."));
                return true;
            } catch (NumberFormatException e) {
                sender.sendMessage(Component.text("§cInvalid number!"));
                return true;
            }
        }

        // Admin: set max lives
        if (args.length == 2 && args[0].equalsIgnoreCase("setmax")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }
            try {
                int amount = Integer.parseInt(args[1]);
                if (amount < 1 || amount > 100) {
                    sender.sendMessage(Component.text("§cMaximum lives must be between 1 and 100."));
                    return true;
                }
                // The value is saved before the refresh loop below, so the display names are
                // rebuilt after the change is in place.
                plugin.getConfig().set("lives.maximum-lives", amount);
                plugin.saveConfig();

                // Refresh displays to reflect scale changes
                for (Player p : Bukkit.getOnlinePlayers()) {
                    updatePlayerDisplay(p);
                }

                sender.sendMessage(Component.text("§aMaximum lives set to §f" + amount + "§a."));
                return true;
            } catch (NumberFormatException e) {
                sender.sendMessage(Component.text("§cInvalid number!"));
                return true;
            }
        }

        // Admin: set revival lives
        if (args.length == 2 && args[0].equalsIgnoreCase("setrevival")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }
            try {
                int amount = Integer.parseInt(args[1]);
                if (amount < 1 || amount > 100) {
                    sender.sendMessage(Component.text("§cRevival lives must be between 1 and 100."));
                    return true;
                }
                // Stored as lives.revival-lives. As with setdefault, the range is 1 to 100 and no
                // stored player lives change here.
                plugin.getConfig().set("lives.revival-lives", amount);
                plugin.saveConfig();
                sender.sendMessage(Component.text("§aRevived players will start with §f" + amount + "§a lives."));
                return true;
            } catch (NumberFormatException e) {
                sender.sendMessage(Component.text("§cInvalid number!"));
                return true;
            }
        }

        // Admin: modify custom recipe ingredients
        if (args.length == 5 && args[0].equalsIgnoreCase("recipe") && args[2].equalsIgnoreCase("set")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }

            // Worked example: /lives recipe life set d diamond gives which = life, symbol = D and
            // matName = DIAMOND. matchMaterial finds DIAMOND, and the path
            // recipes.life.ingredients.D is set to DIAMOND from the material key.
            String which = args[1].toLowerCase();
            String symbol = args[3].toUpperCase();
            String matName = args[4].toUpperCase();

            if (!which.equals("life") && !which.equals("revive")) {
                sender.sendMessage(Component.text("§cInvalid recipe. Use: life or revive"));
                return true;
            }
            // The symbol was upper-cased above, so a lowercase letter is accepted; digits,
            // punctuation and two letters are refused.
            if (symbol.length() != 1 || !symbol.matches("[A-Z]")) {
                sender.sendMessage(Component.text("§cInvalid symbol. Use a single letter like D, C, N, S"));
                return true;
            }
            // matchMaterial returns null for names it cannot resolve, and that is the failure
            // checked here.
            Material mat = Material.matchMaterial(matName);
            if (mat == null) {
                sender.sendMessage(Component.text("§cUnknown material: " + matName));
                return true;
            }

            String path = "recipes." + which + ".ingredients." + symbol;
            // Stores the material's key in upper case rather than the raw input, so the config
            // holds a normalized name.
            plugin.getConfig().set(path, mat.getKey().getKey().toUpperCase());
            plugin.saveConfig();
            // Called right after saving, so the recipes are rebuilt from the updated config.
            plugin.getCustomRecipes().reloadRecipes();
            sender.sendMessage(Component.text("§aUpdated " + which + " recipe: " + symbol + " = " + mat.name()));
            return true;
        }

        // Admin: color scale configuration
        if (args.length >= 3 && args[0].equalsIgnoreCase("colors") && args[1].equalsIgnoreCase("setscale")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }

            // Everything after setscale is joined again, then split on commas when any comma is
            // present and on whitespace otherwise. For example, blue green gives BLUE, GREEN, but
            // blue, green red yields the piece green red, which is rejected as an unknown colour.
            String joined = String.join(" ", Arrays.copyOfRange(args, 2, args.length)).trim();
            String[] parts = joined.contains(",") ? joined.split(",") : joined.split("\\s+");
            List<String> cleaned = new ArrayList<>();
            for (String p : parts) {
                String name = p.trim();
                if (name.isEmpty()) continue;
                try {
                    // Validate by looking up the NamedTextColor by name (case-insensitive)
                    if (NamedTextColor.NAMES.value(name.toLowerCase()) == null) {
                        throw new IllegalArgumentException(name);
                    }
                    cleaned.add(name.toUpperCase());
                } catch (Exception ex) {
                    sender.sendMessage(Component.text("§cUnknown color: " + name + ". Use names like BLUE, GREEN, YELLOW, GOLD, RED, etc."));
                    return true;
                }
            }

            // Reached when every piece was blank, for example an argument made only of commas,
            // whose pieces are all empty and skipped.
            if (cleaned.isEmpty()) {
                sender.sendMessage(Component.text("§cPlease provide at least one valid color."));
                return true;
            }

            // Saved as upper-case names, the same form the reset branch writes.
            plugin.getConfig().set("colors.scale", cleaned);
            plugin.saveConfig();

            // Refresh displays
            for (Player p : Bukkit.getOnlinePlayers()) {
                updatePlayerDisplay(p);
            }
            sender.sendMessage(Component.text("§aUpdated color scale to: §f" + String.join(", ", cleaned)));
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("colors") && args[1].equalsIgnoreCase("reset")) {
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }
            // This five-colour default is fixed in code and replaces whatever scale is in config.
            List<String> def = Arrays.asList("BLUE", "GREEN", "YELLOW", "GOLD", "RED");
            plugin.getConfig().set("colors.scale", def);
            plugin.saveConfig();
            for (Player p : Bukkit.getOnlinePlayers()) {
                updatePlayerDisplay(p);
            }
            sender.sendMessage(Component.text("§aReset color scale to default."));
            return true;
        }

        // Admin: reload config and recipes
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            // This reload rereads config and rebuilds the custom recipes only. Messages, the
            // revive book and life star recipes and the tab display are refreshed by
            // SelmeRio.reload, which this branch does not call.
            if (!sender.hasPermission("selmerio.admin")) {
                sender.sendMessage(Component.text("§cYou don't have permission!"));
                return true;
            }
            plugin.reloadConfig();
            plugin.getCustomRecipes().reloadRecipes();
            // Best-effort UI refresh for online players
            for (Player p : Bukkit.getOnlinePlayers()) {
                updatePlayerDisplay(p);
            }
            sender.sendMessage(Component.text("§aLives plugin configuration reloaded."));
            return true;
        }

        // Unknown usage fallback
        sender.sendMessage(Component.text("§cUsage:"));
        sender.sendMessage(Component.text("§c/lives - Check your lives"));
        sender.sendMessage(Component.text("§c/lives <player> - Check player's lives"));
        if (sender.hasPermission("selmerio.admin")) {
            sender.sendMessage(Component.text("§c/lives <player> set <amount> - Set player's lives"));
            sender.sendMessage(Component.text("§c/lives setdefault <amount> - Set starting lives"));
            sender.sendMessage(Component.text("§c/lives setmax <amount> - Set maximum lives"));
            sender.sendMessage(Component.text("§c/lives setrevival <amount> - Set lives on revival"));
            sender.sendMessage(Component.text("§c/lives recipe <life|revive> set <symbol> <MATERIAL> - Set recipe ingredient"));
            sender.sendMessage(Component.text("§c/lives colors setscale <COLOR[,COLOR,...]> - Set name color scale"));
            sender.sendMessage(Component.text("§c/lives colors reset - Reset color scale to default"));
            sender.sendMessage(Component.text("§c/lives reload - Reload config and recipes"));
        }
        return true;
    }

    private ItemStack createRevivalTool() {
        ItemStack beacon = new ItemStack(Material.BEACON);
        ItemMeta meta = beacon.getItemMeta();

        // A beacon has item meta. The guard keeps the method from failing if the meta were
        // missing, in which case the beacon would be returned without a name or tag.
        if (meta != null) {
            meta.displayName(Component.text("§6Player Revival"));
            meta.lore(Arrays.asList(
                Component.text("§7Right-click to open the revival GUI"),
                Component.text("§7Select a banned player to revive them"),
                Component.text("§c⚠ This item will be consumed on use!")
            ));
            // The same tag as the Player Revival recipe's result, which the item use checks
            meta.getPersistentDataContainer().set(plugin.getCustomRecipes().getReviveKey(), PersistentDataType.BYTE, (byte) 1);

            // The meta is a separate copy, so edits to it reach the stack only when it is written
            // back here.
            beacon.setItemMeta(meta);
        }

        return beacon;
    }

    /**
     * Rebuilds a player's coloured name from their current lives and applies it as the chat
     * display name and the tab list name. Each is applied only when its feature flag is on, and a
     * missing flag counts as on.
     */
    private void updatePlayerDisplay(Player player) {
        int lives = livesManager.getLives(player);
        Component displayName = ColorUtils.getPlayerDisplayName(plugin, player.getName(), lives);

        if (plugin.getConfig().getBoolean("features.enable-nametag-colors", true)) {
            player.displayName(displayName);
        }

        if (plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
            player.playerListName(displayName);
        }
    }
}
