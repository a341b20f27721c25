/*
 * Gives each test a fresh server and plugin in its own temporary folder, and runs console lines
 * against it. run collects what those lines printed, and the assert helpers look for a substring
 * in any collected line. The other helpers read lives, inventory slots and data files, and build a
 * renamed item.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInServer;

/**
 * Starts SelmeRio in the stand-in server for each test and drives it with console lines.
 */
abstract class PluginTestBase {

    @TempDir
    File dir;
    StandInServer server;
    SelmeRio plugin;

    @BeforeEach
    void startServer() {
        // Console output is thrown away; the tests read printed lines from server.output()
        // instead.
        server = StandInServer.start(dir, new PrintStream(OutputStream.nullOutputStream()));
        plugin = (SelmeRio) server.getPlugin();
    }

    @AfterEach
    void stopServer() {
        // Each test stops its server, so no state carries from one test to the next.
        server.stop();
    }

    /** Runs console lines and returns what they printed. */
    List<String> run(String... lines) {
        // Taking the size first makes the result only what these lines printed: with 10 lines
        // before and 13 after, the last 3 come back; the copy keeps later output out of it.
        int from = server.output().size();
        for (String line : lines) {
            server.execute(line);
        }
        return new ArrayList<>(server.output().subList(from, server.output().size()));
    }

    static void assertPrinted(List<String> out, String text) {
        // Matching is by substring, so a short text such as "opened menu" matches any menu line.
        assertTrue(out.stream().anyMatch(l -> l.contains(text)), () -> "no line with '" + text + "' in " + out);
    }

    static void assertNotPrinted(List<String> out, String text) {
        assertTrue(out.stream().noneMatch(l -> l.contains(text)), () -> "a line with '" + text + "' in " + out);
    }

    int lives(String name) {
        // Looked up as an offline player, so it also works once a player is kicked or has quit.
        return plugin.getLivesManager().getLives(Bukkit.getOfflinePlayer(name).getUniqueId());
    }

    ItemStack slot(String name, int slot) {
        // The player must be online; an empty slot gives null.
        return Bukkit.getPlayer(name).getInventory().getItem(slot);
    }

    /** An item a player renamed, as at an anvil. */
    static ItemStack renamed(Material type, String name) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        // Only a plain display name is set, so tests can check that a name alone does not make one
        // of the plugin's items.
        meta.displayName(Component.text(name));
        item.setItemMeta(meta);
        return item;
    }

    File dataFile(String name) {
        // The plugin's data folder is plugins/SelmeRio inside the test's temporary folder.
        return new File(dir, "plugins/SelmeRio/" + name);
    }
}
