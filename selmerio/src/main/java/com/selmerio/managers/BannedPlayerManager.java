/*
 * Keeps the plugin's own record of banned player IDs in memory and in bannedplayers.yml, and
 * mirrors each ban or pardon onto the server's name ban list. The constructor loads the file once.
 * banPlayer and unbanPlayer change the set, update the server list, then write the whole set back
 * through saveData, so the file matches the set after each change.
 */
package com.selmerio.managers;

import com.selmerio.SelmeRio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BannedPlayerManager {
    private final SelmeRio plugin;
    /**
     * Source of truth for isBannedByLives; a name ban placed or lifted outside this class does not
     * change it.
     */
    private final Set<UUID> livesBannedPlayers;
    private File bannedFile;
    private FileConfiguration bannedConfig;

    public BannedPlayerManager(SelmeRio plugin) {
        this.plugin = plugin;
        this.livesBannedPlayers = new HashSet<>();
        loadData();
    }

    private void loadData() {
        bannedFile = new File(plugin.getDataFolder(), "bannedplayers.yml");

        // On the first run the file is created empty, so the load below finds no entries and the
        // set starts empty.
        if (!bannedFile.exists()) {
            try {
                bannedFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create bannedplayers.yml file!");
                e.printStackTrace();
            }
        }

        bannedConfig = YamlConfiguration.loadConfiguration(bannedFile);

        // Load Lives-banned players from the banned players list
        List<String> bannedList = bannedConfig.getStringList("banned-players");
        for (String uuidString : bannedList) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                livesBannedPlayers.add(uuid);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid UUID in bannedplayers.yml: " + uuidString);
            }
        }
    }

    public void saveData() {
        List<String> bannedList = new ArrayList<>();
        for (UUID uuid : livesBannedPlayers) {
            bannedList.add(uuid.toString());
        }
        // Replaces the whole banned-players list with the current set, so removals persist; entry
        // order follows set iteration.
        bannedConfig.set("banned-players", bannedList);

        try {
            bannedConfig.save(bannedFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save bannedplayers.yml file!");
            e.printStackTrace();
        }
    }

    /**
     * Records the ban locally, places a name-based server ban with no expiry (null date) when the
     * name is known, then persists.
     */
    public void banPlayer(UUID uuid, String reason) {
        // The local record is added even when no name is known, so isBannedByLives reports true
        // while the server list may hold no entry for this player.
        livesBannedPlayers.add(uuid);
        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        
        // Actually ban the player using Bukkit's ban system; as with the pardon, only by a known name
        if (player != null && player.getName() != null) {
            Bukkit.getBanList(BanList.Type.NAME).addBan(
                player.getName(),
                reason,
                null,
                "MinecraftLives Plugin"
            );
        }
        
        saveData();
    }

    public void unbanPlayer(UUID uuid) {
        // Removing an ID that is not in the set changes nothing locally; the pardon and save still
        // run.
        livesBannedPlayers.remove(uuid);
        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        
        // Unban the player from Bukkit's ban system
        if (player != null && player.getName() != null) {
            Bukkit.getBanList(BanList.Type.NAME).pardon(player.getName());
        }
        
        saveData();
    }

    public boolean isBannedByLives(UUID uuid) {
        return livesBannedPlayers.contains(uuid);
    }

    public List<OfflinePlayer> getBannedPlayers() {
        List<OfflinePlayer> bannedPlayers = new ArrayList<>();
        for (UUID uuid : livesBannedPlayers) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
            if (player != null) {
                bannedPlayers.add(player);
            }
        }
        return bannedPlayers;
    }

    public Set<UUID> getBannedPlayerUUIDs() {
        // Returns a copy, so callers can iterate or modify it without changing the stored set.
        return new HashSet<>(livesBannedPlayers);
    }
}
