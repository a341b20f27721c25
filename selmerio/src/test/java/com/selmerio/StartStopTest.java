/*
 * Checks that enabling the plugin writes its four data files, gives each of thirteen commands an
 * executor, registers two recipes at once and two a tick later, and starts bStats; disabling saves
 * lives. A second test shows a periodic check re-registering a removed Life Star recipe.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

class StartStopTest extends PluginTestBase {

    @Test
    void enableWritesFilesRegistersEverythingAndDisableSavesLives() throws Exception {
        for (String file : List.of("config.yml", "messages.yml", "lives-data.yml", "bannedplayers.yml")) {
            assertTrue(dataFile(file).isFile(), file);
        }
        for (String command : List.of("lives", "setlives", "addlives", "removelives", "revivebook", "lifestar",
                "livesreload", "withdrawlife", "revive", "selmerio", "livesrecipe", "revivetool", "livesadmin")) {
            assertNotNull(plugin.getCommand(command).getExecutor(), command);
        }
        // Extra Life and Player Revival at once, the Life Star and Revive Book one tick later.
        assertNotNull(Bukkit.getRecipe(new NamespacedKey(plugin, "extra_life")));
        assertNotNull(Bukkit.getRecipe(new NamespacedKey(plugin, "player_revival")));
        // Before the first tick the Life Star recipe is not registered yet.
        assertNull(Bukkit.getRecipe(plugin.getLifeStarManager().getRecipeKey()));
        server.tick(1);
        assertNotNull(Bukkit.getRecipe(plugin.getLifeStarManager().getRecipeKey()));
        assertNotNull(Bukkit.getRecipe(plugin.getReviveBookManager().getRecipeKey()));
        // bStats has started on the owner's opted-out config.
        String bStats = Files.readString(dir.toPath().resolve("plugins/bStats/config.yml"));
        assertTrue(bStats.contains("serverUuid") && bStats.contains("enabled: false"), bStats);

        run("join Steve", "setlives Steve 2");
        // Stopping the server disables the plugin, which writes Steve's 2 lives to disk.
        server.stop();
        String saved = Files.readString(dataFile("lives-data.yml").toPath());
        assertTrue(saved.contains(Bukkit.getOfflinePlayer("Steve").getUniqueId() + ": 2"), saved);
    }

    @Test
    void recipeCheckRegistersAMissingRecipeAgain() {
        // One tick first, so the delayed Life Star recipe exists before it is removed.
        server.tick(1);
        NamespacedKey key = plugin.getLifeStarManager().getRecipeKey();
        Bukkit.removeRecipe(key);
        // Within 6000 ticks the periodic check finds the recipe gone, logs it and registers it
        // again.
        assertPrinted(run("wait 6000"), "Life Star recipe was missing and has been re-registered!");
        assertNotNull(Bukkit.getRecipe(key));
    }
}
