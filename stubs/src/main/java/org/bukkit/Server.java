// Stand-in for Paper's org.bukkit.Server: the running server as plugins see it.
package org.bukkit;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getName();

    String getVersion();

    String getBukkitVersion();

    boolean getOnlineMode();

    Logger getLogger();

    Collection<? extends Player> getOnlinePlayers();

    // Exact name, else the online player whose name starts with it most closely.
    Player getPlayer(String name);

    Player getPlayer(UUID id);

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    Set<OfflinePlayer> getBannedPlayers();

    BanList getBanList(BanList.Type type);

    // Sends to every online player and the console; returns how many players got it.
    int broadcast(Component message);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    PluginCommand getPluginCommand(String name);

    ConsoleCommandSender getConsoleSender();

    Inventory createInventory(InventoryHolder owner, int size, Component title);

    // False when a recipe with that key is already there.
    boolean addRecipe(Recipe recipe);

    boolean removeRecipe(NamespacedKey key);

    Recipe getRecipe(NamespacedKey key);
}
