/*
 * Exercises the lives commands from the console and from players: reading lives, setting, adding
 * and removing them within 0 and the maximum, refusing bad input and missing permissions, and the
 * /lives subcommands that change settings, recipe ingredients and the colour scale.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class LivesCommandsTest extends PluginTestBase {

    @Test
    void livesShowsOwnAndOtherPlayersLives() {
        List<String> out = run("join Steve", "as Steve lives", "lives Steve", "lives");
        assertPrinted(out, "[Steve] message: &aYou have &f5 &alives.");
        assertPrinted(out, "[console] &aSteve has &f5 &alives.");
        assertPrinted(out, "[console] &cPlease specify a player");
    }

    @Test
    void setAddAndRemoveLivesStayWithinZeroAndMaximum() {
        run("join Steve");
        // The reply echoes the asked-for 7, but the stored value is capped at the maximum of 5;
        // below, -2 is raised to 0.
        assertPrinted(run("setlives Steve 7"), "Set Steve's lives to &f7");
        assertEquals(5, lives("Steve"));
        run("setlives Steve -2");
        assertEquals(0, lives("Steve"));
        assertPrinted(run("addlives Steve 2"), "Added &f2 &alives to Steve. Total: &f2");
        // Removing 5 from 2 stops at 0.
        assertPrinted(run("removelives Steve 5"), "Total: &f0");
        assertEquals(0, lives("Steve"));
    }

    @Test
    void adminCommandsRefuseBadInput() {
        run("join Steve", "join Alex");
        assertPrinted(run("setlives Steve"), "&cUsage: /setlives <player> <amount>");
        assertPrinted(run("addlives Steve x"), "&cInvalid number!");
        assertPrinted(run("removelives Nobody 1"), "&cPlayer not found!");
        assertPrinted(run("lives Nobody"), "&cPlayer not found!");
        // setlives carries lives.admin in plugin.yml; a player without it is refused.
        assertNotPrinted(run("as Alex setlives Steve 1"), "Set Steve's lives");
        // The /lives set route checks the permission on its own.
        assertPrinted(run("as Alex lives Steve set 1"), "You don't have permission to set lives!");
        assertEquals(5, lives("Steve"));
    }

    @Test
    void livesSubcommandsChangeLivesAndSettings() {
        run("join Steve", "op Steve");
        assertPrinted(run("as Steve lives Steve set 2"), "[Steve] message: &aYour lives have been set to 2 by an administrator.");
        assertEquals(2, lives("Steve"));
        // Unlike setlives, this route rejects out-of-range amounts instead of capping them.
        assertPrinted(run("as Steve lives Steve set 11"), "Lives amount must be between 0 and 10!");
        assertPrinted(run("as Steve lives setmax 101"), "Maximum lives must be between 1 and 100.");

        // Alex, joining after this, starts with the new 2 lives.
        run("as Steve lives setdefault 2", "as Steve lives setmax 3", "as Steve lives setrevival 2");
        assertEquals(2, plugin.getConfig().getInt("lives.starting-lives"));
        assertEquals(3, plugin.getLivesManager().getMaxLives());
        assertEquals(2, plugin.getLivesManager().getRevivalLives());
        run("join Alex");
        assertEquals(2, lives("Alex"));
        run("setlives Steve 3", "lifestar Steve");
        // With the maximum now 3, a Life Star at 3 lives is refused.
        assertPrinted(run("use Steve"), "[Steve] message: &cYou already have the maximum number of lives!");

        assertPrinted(run("as Steve lives recipe life set D dirt"), "Updated life recipe: D = DIRT");
        ShapedRecipe extraLife = (ShapedRecipe) Bukkit.getRecipe(new NamespacedKey(plugin, "extra_life"));
        // The new ingredient reaches the registered recipe's choice map, not only the config.
        assertTrue(extraLife.getChoiceMap().get('D').test(new ItemStack(Material.DIRT)));
        // A symbol must be a single character.
        assertPrinted(run("as Steve lives recipe life set DD DIRT"), "Invalid symbol");

        // A comma-separated list is accepted and stored upper-case.
        assertPrinted(run("as Steve lives colors setscale red, gold"), "Updated color scale to: &fRED, GOLD");
        assertEquals(List.of("RED", "GOLD"), plugin.getConfig().getStringList("colors.scale"));
        run("as Steve lives colors reset");
        // Reset restores the five-colour default.
        assertEquals(List.of("BLUE", "GREEN", "YELLOW", "GOLD", "RED"), plugin.getConfig().getStringList("colors.scale"));
        // An unknown subcommand prints the usage list.
        assertPrinted(run("as Steve lives what ever"), "/lives colors reset - Reset color scale to default");
    }
}
