/*
 * Follows a player's lives around death: one life lost per death and one gained by the killer,
 * elimination on the last life with kick, ban and emptied inventory, and the two ways back, the
 * Revive Book and the Player Revival beacon, through their menus. A last test checks that an
 * eliminated spectator cannot teleport. eliminateSteve is the shared setup that leaves Steve
 * eliminated and Alex online to revive him.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class DeathAndReviveTest extends PluginTestBase {

    /**
     * The UUID is looked up as an offline player because Steve has been kicked by then.
     */
    private UUID eliminateSteve() {
        run("join Steve", "join Alex", "setlives Steve 1", "die Steve");
        return Bukkit.getOfflinePlayer("Steve").getUniqueId();
    }

    @Test
    void aDeathCostsOneLifeAndTheKillerGainsOne() {
        run("join Steve", "join Alex", "setlives Alex 3");
        // Steve starts at 5, so one death leaves 4.
        assertPrinted(run("die Steve"), "[Steve] message: &cYou lost a life! You have &f4 &clives remaining.");
        assertEquals(4, lives("Steve"));
        run("respawn Steve", "die Steve Alex");
        // A kill by Alex moves one life from Steve, 4 to 3, to Alex, 3 to 4.
        assertEquals(3, lives("Steve"));
        assertEquals(4, lives("Alex"));
        // A killer at the maximum gets a Life Star instead.
        run("respawn Steve", "setlives Alex 5", "die Steve Alex");
        // Alex stays at the maximum of 5, and the star goes to his first slot.
        assertEquals(5, lives("Alex"));
        assertTrue(plugin.getLifeStarManager().isLifeStar(slot("Alex", 0)));
    }

    @Test
    void theLastLifeEliminates() {
        run("join Steve", "join Alex", "setlives Steve 1", "give Steve DIRT 3");
        List<String> out = run("die Steve");
        assertPrinted(out, "[Steve] kicked: &cYou have run out of lives!");
        assertPrinted(out, "[broadcast] &cSteve has run out of lives and is eliminated!");
        assertPrinted(out, "[Alex] sound: minecraft:entity.lightning_bolt.thunder");
        assertEquals(0, lives("Steve"));
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertTrue(plugin.getBannedPlayerManager().isBannedByLives(Bukkit.getOfflinePlayer("Steve").getUniqueId()));
        // The eliminated player keeps none of his items.
        assertNotPrinted(run("inv Steve"), "DIRT");
        // The ban from elimination stops him rejoining.
        assertPrinted(run("join Steve"), "[Steve] refused: You are banned from this server.");
    }

    @Test
    void reviveBookRevivesAnEliminatedPlayer() {
        eliminateSteve();
        run("revivebook Alex");
        List<String> out = run("use Alex");
        assertPrinted(out, "[Alex] opened menu \"&6Revive a Player\" (27 slots)");
        assertPrinted(out, "0: PLAYER_HEAD x1 \"&eSteve\"");
        out = run("click Alex 0", "wait 2");
        assertPrinted(out, "[Alex] action bar: &aYou revived &fSteve&a!");
        assertPrinted(out, "[broadcast] &aSteve has been revived!");
        assertPrinted(out, "[Alex] sound: minecraft:ui.toast.challenge_complete");
        // The head click spends the book, and Steve comes back with 3 lives and can join again.
        assertNull(slot("Alex", 0));
        assertEquals(3, lives("Steve"));
        assertPrinted(run("join Steve"), "[Steve] joined");
    }

    @Test
    void reviveMenuNeedsABookInHandAndThePermission() {
        eliminateSteve();
        assertPrinted(run("as Alex revive"), "[Alex] message: &cYou don't have permission to do that!");
        run("op Alex", "as Alex revive");
        // Even for an op, without a book in hand the head click only closes the menu and Steve
        // stays banned.
        assertPrinted(run("click Alex 0"), "[Alex] closed menu");
        assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
    }

    @Test
    void playerRevivalBeaconRevivesFromItsMenu() {
        UUID steve = eliminateSteve();
        // The unopped Alex is refused the tool command.
        assertPrinted(run("as Alex revivetool"), "You don't have permission to use this command!");
        run("op Alex", "as Alex revivetool");
        List<String> out = run("use Alex");
        assertPrinted(out, "[Alex] opened menu \"&6Player Revival\" (54 slots)");
        assertPrinted(out, "0: PLAYER_HEAD x1 \"&eSteve\"");
        // A head in Alex's own hotbar below the menu revives no one.
        ItemStack bobsHead = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) bobsHead.getItemMeta();
        meta.setOwningPlayer(Bukkit.getOfflinePlayer("Bob"));
        bobsHead.setItemMeta(meta);
        Bukkit.getPlayer("Alex").getInventory().setItem(8, bobsHead);
        // Slot 89 is hotbar slot 8 under the 54-slot menu (54 plus 27 main slots plus 8), so this
        // click on a head in the hotbar neither revives anyone nor spends the beacon.
        assertNotPrinted(run("click Alex 89"), "revived");
        assertEquals(Material.BEACON, slot("Alex", 0).getType());
        assertPrinted(run("click Alex 0"), "[broadcast] &aSteve has been revived by Alex!");
        // Revival clears both the plugin's lives-ban record and the server's name ban.
        assertFalse(plugin.getBannedPlayerManager().isBannedByLives(steve));
        assertFalse(Bukkit.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertEquals(3, lives("Steve"));
        assertNull(slot("Alex", 0));

        // A beacon that a player named "Player Revival" opens nothing.
        Bukkit.getPlayer("Alex").getInventory().setItem(0, renamed(Material.BEACON, "Player Revival"));
        assertNotPrinted(run("use Alex"), "opened menu");
    }

    @Test
    void anEliminatedSpectatorCannotTeleport() {
        run("join Steve", "join Alex", "gamemode spectator Steve");
        // While Steve has lives the spectator teleport goes through; at 0 lives he counts as an
        // eliminated spectator and it is cancelled.
        assertPrinted(run("spectate Steve Alex"), "[Steve] teleported to Alex");
        run("setlives Steve 0");
        assertPrinted(run("spectate Steve Alex"), "[Steve] teleport to Alex cancelled");
    }
}
