/*
 * Keeps each player's life count in a concurrent map backed by lives-data.yml, loaded once at
 * construction. After loading, every change goes through setLives, which clamps the value between
 * 0 and the configured maximum, mirrors it into the YAML object and refreshes the tab display for
 * online players. saveAllData writes the file to disk. handleDeath takes a life, bans and kicks
 * players who reach zero, and rewards the killer with a life or, at the cap, a Life Star.
 * revivePlayer pardons a name and restores revival lives.
 */
package com.selmerio.managers;

import com.selmerio.SelmeRio;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.caldedex.libs._57a2ca11.com.cryptomorin.xseries.XSound;

public class LivesManager {
    private final SelmeRio plugin;
    private final Map<UUID, Integer> livesCache;
    private final File dataFile;
    private FileConfiguration dataConfig;

    public LivesManager(SelmeRio plugin) {
        this.plugin = plugin;
        // Deaths on a region-threaded server reach this from several threads at once
        this.livesCache = new ConcurrentHashMap<>();
        this.dataFile = new File(plugin.getDataFolder(), "lives-data.yml");
        loadData();
    }

    /**
     * Creates an empty file on first run; each key under lives is parsed as a UUID and its integer
     * cached, matching the keys setLives writes.
     */
    private void loadData() {
        if (!dataFile.exists()) {
            try {
                dataFile.getParentFile().mkdirs();
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        if (dataConfig.contains("lives")) {
            for (String key : dataConfig.getConfigurationSection("lives").getKeys(false)) {
                UUID uuid = UUID.fromString(key);
                int lives = dataConfig.getInt("lives." + key);
                livesCache.put(uuid, lives);
            }
        }
    }

    /**
     * Copies the whole cache into the YAML object before writing the file; synchronized like
     * setLives because both modify the same dataConfig.
     */
    public synchronized void saveAllData() {
        for (Map.Entry<UUID, Integer> entry : livesCache.entrySet()) {
            dataConfig.set("lives." + entry.getKey().toString(), entry.getValue());
        }
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLives(UUID uuid) {
        // A player absent from the cache reports the configured starting lives without being
        // stored; initializePlayer is what stores that value.
        return livesCache.getOrDefault(uuid, plugin.getConfig().getInt("lives.starting-lives"));
    }

    public int getLives(Player player) {
        return getLives(player.getUniqueId());
    }

    /**
     * Stores starting lives for a player seen for the first time; known players keep theirs.
     */
    public void initializePlayer(Player player) {
        if (!livesCache.containsKey(player.getUniqueId())) {
            setLives(player.getUniqueId(), getLives(player.getUniqueId()));
        }
    }

    /**
     * False at exactly the maximum, so only players strictly below the cap can gain a life.
     */
    public boolean canAddLife(Player player) {
        return getLives(player) < getMaxLives();
    }

    public int getMaxLives() {
        return plugin.getConfig().getInt("lives.maximum-lives");
    }

    public int getRevivalLives() {
        return plugin.getConfig().getInt("lives.revival-lives");
    }

    public synchronized void setLives(UUID uuid, int lives) {
        int max = plugin.getConfig().getInt("lives.maximum-lives");
        // Clamps into 0..max: with a maximum of 5, a request of 7 stores 5 and a request of -1
        // stores 0.
        int clamped = Math.max(Math.min(lives, max), 0);
        livesCache.put(uuid, clamped);
        // Only the in-memory YAML changes here; the file is updated on the next saveAllData.
        dataConfig.set("lives." + uuid.toString(), clamped);
        
        // Update tab display if player is online
        Player player = Bukkit.getPlayer(uuid);
        if (player != null && player.isOnline()) {
            plugin.getTabDisplayManager().updatePlayer(player);
        }
    }

    public void addLives(UUID uuid, int amount) {
        setLives(uuid, getLives(uuid) + amount);
    }

    public void removeLives(UUID uuid, int amount) {
        setLives(uuid, getLives(uuid) - amount);
    }

    /**
     * Offline players are never reported, even with zero lives, because the check needs their
     * current game mode.
     */
    public boolean isEliminatedSpectator(UUID uuid) {
        Player p = Bukkit.getPlayer(uuid);
        if (p == null || !p.isOnline()) return false;

        return getLives(uuid) <= 0 && p.getGameMode() == GameMode.SPECTATOR;
    }

    public void handleDeath(Player victim, Player killer) {
        // A victim already at zero is eliminated again without losing a life, and the killer gets
        // no reward.
        if (getLives(victim.getUniqueId()) < 1) {
            eliminatePlayer(victim);
            return;
        }

        // Trace: a victim with 1 life drops to 0 and is eliminated, and the killer below is still
        // rewarded.
        removeLives(victim.getUniqueId(), 1);
        if (getLives(victim.getUniqueId()) < 1) {
            eliminatePlayer(victim);
        }

        if (killer != null) {
            int maxLives = plugin.getConfig().getInt("lives.maximum-lives");
            int killerLives = getLives(killer.getUniqueId());
            // With maximum-lives 5, a killer at 5 receives a Life Star instead of a sixth life,
            // while a killer at 4 rises to 5 through addLives.
            if (killerLives >= maxLives) {
                ItemStack star = plugin.getLifeStarManager().createLifeStar();
                HashMap<Integer, ItemStack> remaining = killer.getInventory().addItem(star);
                // addItem returns whatever did not fit; if anything is left over, the star is
                // dropped at the killer's location instead.
                if (!remaining.isEmpty()) {
                    killer.getWorld().dropItemNaturally(killer.getLocation(), star);
                }
            } else {
                addLives(killer.getUniqueId(), 1);
            }
        }
    }

    /**
     * Clears the inventory, adds a name ban with the plain-text ban screen as reason and a null
     * (permanent) expiry, and kicks with the formatted screen. It then broadcasts the elimination
     * and plays its sound to everyone online.
     */
    private void eliminatePlayer(Player victim) {
        victim.getInventory().clear();
        
        Component banMsg = plugin.getMessageManager().getComponent("ban-screen");
        // Serialize Component to plain text String for BanList API (which expects String)
        String plainBan = PlainTextComponentSerializer.plainText().serialize(banMsg);
        
        Bukkit.getBanList(BanList.Type.NAME).addBan(victim.getName(), plainBan, null, "Lives Plugin");
        victim.kick(banMsg);

        Bukkit.broadcast(plugin.getMessageManager().getComponent("broadcast.elimination", "%player%", victim.getName()));
        
        playSound("elimination");
    }

    /**
     * Sets revival-lives for the name's UUID whether or not a ban was lifted. It then shows the
     * reviver an action bar for about ten seconds, broadcasts the revival and plays its sound.
     */
    public void revivePlayer(String playerName, Player reviver) {
        Bukkit.getBanList(BanList.Type.NAME).pardon(playerName);
        setLives(Bukkit.getOfflinePlayer(playerName).getUniqueId(), plugin.getConfig().getInt("lives.revival-lives"));
        sendActionBarFor10Seconds(reviver, plugin.getMessageManager().getComponent("actionbar.revive", "%player%", playerName));
        Bukkit.broadcast(plugin.getMessageManager().getComponent("broadcast.revive", "%player%", playerName));
        
        playSound("revive");
    }

    private void sendActionBarFor10Seconds(Player player, Component message) {
        for (int i = 0; i < 10; i++) {
            // Delays of 1, 21, …, 181 ticks; each send first checks that the reviver is still
            // online.
            plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
                if (player.isOnline()) {
                    player.sendActionBar(message);
                }
            }, (i * 20L) + 1);
        }
    }

    private void playSound(String soundKey) {
        String soundName = plugin.getConfig().getString("sounds." + soundKey + ".sound");
        float vol = (float) plugin.getConfig().getDouble("sounds." + soundKey + ".volume");
        float pitch = (float) plugin.getConfig().getDouble("sounds." + soundKey + ".pitch");

        // The configured name is resolved through XSound; an unknown name logs a warning and plays
        // nothing.
        XSound.matchXSound(soundName).ifPresentOrElse(
            s -> {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    s.play(p, vol, pitch);
                }
            },
            () -> plugin.getLogger().warning("Invalid sound: " + soundName)
        );
    }
}
