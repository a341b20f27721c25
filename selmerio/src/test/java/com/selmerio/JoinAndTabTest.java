/*
 * Checks what a join sets up: welcome text, display and tab names, a repeating lives action bar,
 * discovered recipes and lives saved on quit. It then checks tab colours by share of the maximum,
 * and that a colour scale changed in the config reaches names through a periodic refresh.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class JoinAndTabTest extends PluginTestBase {

    @Test
    void joinSetsUpLivesNamesActionBarsAndRecipes() throws Exception {
        List<String> out = run("join Steve");
        assertPrinted(out, "[Steve] message: &aWelcome! You have &f5 &alives remaining.");
        assertPrinted(out, "[Steve] display name: &9Steve (5)");
        assertPrinted(out, "[Steve] tab name: &aSteve &7- &a5 ❤");
        out = run("wait 200");
        // Ten action bars in 200 ticks is one every 20 ticks.
        assertEquals(10, out.stream().filter(l -> l.equals("[Steve] action bar: &aLives: &f5")).count());
        assertPrinted(out, "[Steve] recipe discovered: selmerio:life_star");
        assertPrinted(out, "[Steve] recipe discovered: selmerio:revive_book");

        run("die Steve");
        assertPrinted(run("respawn Steve", "wait 1"), "[Steve] action bar: &eLives left: &f4");
        run("quit Steve");
        String saved = Files.readString(dataFile("lives-data.yml").toPath());
        // Quitting writes the lives to lives-data.yml under the player's UUID: 4 after one death
        // from 5.
        assertTrue(saved.contains(Bukkit.getOfflinePlayer("Steve").getUniqueId() + ": 4"), saved);
    }

    @Test
    void tabListColoursFollowTheShareOfLives() {
        run("join Steve");
        // With a maximum of 5, 4 lives shows green, 2 yellow and 1 red; with tab display off the
        // tab name is empty.
        assertPrinted(run("setlives Steve 4"), "[Steve] tab name: &aSteve &7- &a4 ❤");
        assertPrinted(run("setlives Steve 2"), "[Steve] tab name: &eSteve &7- &e2 ❤");
        assertPrinted(run("setlives Steve 1"), "[Steve] tab name: &cSteve &7- &c1 ❤");
        plugin.getConfig().set("tab-display.enabled", false);
        assertPrinted(run("setlives Steve 3"), "[Steve] tab name: ");
        assertNotPrinted(run("setlives Steve 3"), "❤");
    }

    @Test
    void colourScaleNamesRefreshPeriodically() {
        plugin.getConfig().set("features.enable-tab-colors", true);
        // The scale is changed straight in the config, so only a periodic refresh within 600 ticks
        // can show it; at 0 lives the name takes the scale's last colour, DARK_RED as &4, and
        // never the first, AQUA as &b.
        run("join Steve", "wait 20", "setlives Steve 0");
        plugin.getConfig().set("colors.scale", List.of("AQUA", "DARK_RED"));
        List<String> out = run("wait 600");
        assertPrinted(out, "[Steve] tab name: &4Steve (0)");
        assertNotPrinted(out, "[Steve] tab name: &b");
    }
}
