/*
 * Covers the plugin's items as players get and use them: the give commands, withdrawing lives as
 * Life Stars, using a Life Star or an Extra Life to gain one life up to the maximum, and a beacon
 * refusing a Life Star. Items renamed by a player are used to check that a display name alone does
 * not make an item count.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class ItemsTest extends PluginTestBase {

    @Test
    void lifeStarAndReviveBookCommandsGiveTheirItems() {
        run("join Steve", "join Alex", "op Steve");
        assertPrinted(run("as Steve lifestar"), "[Steve] message: &aYou received a Life Star!");
        assertTrue(plugin.getLifeStarManager().isLifeStar(slot("Steve", 0)));
        List<String> out = run("revivebook Alex");
        assertPrinted(out, "[Alex] message: &aYou received a Revive Book!");
        assertPrinted(out, "[console] &aGave a Revive Book to Alex.");
        assertTrue(plugin.getReviveBookManager().isReviveBook(slot("Alex", 0)));
        // From the console a target player must be named.
        assertPrinted(run("lifestar"), "[console] &cPlease specify a player");
    }

    @Test
    void withdrawLifeTurnsLivesIntoLifeStarsKeepingOne() {
        run("join Steve");
        // Withdrawing 2 of Steve's 5 lives leaves 3 and puts a stack of two Life Stars in slot 0.
        assertPrinted(run("as Steve withdrawlife 2"), "&aWithdrew &f2 &aLife Stars. You now have &f3 &alives.");
        assertEquals(3, lives("Steve"));
        assertEquals(2, slot("Steve", 0).getAmount());
        assertTrue(plugin.getLifeStarManager().isLifeStar(slot("Steve", 0)));

        // With 3 lives, withdrawing 3 would leave none, so at most 2 could be taken here.
        assertPrinted(run("as Steve withdrawlife 3"), "&cYou must keep at least one life. You have &f3 &clives.");
        assertPrinted(run("as Steve withdrawlife 0"), "&cThe amount must be positive.");
        assertPrinted(run("as Steve withdrawlife two"), "&cInvalid number!");
        assertPrinted(run("as Steve withdrawlife"), "&cUsage: /withdrawlife <amount>");
        assertPrinted(run("withdrawlife 1"), "[console] &cOnly players can withdraw lives.");
        // None of the refused calls changed Steve's lives.
        assertEquals(3, lives("Steve"));
    }

    @Test
    void lifeStarGrantsALifeUpToTheMaximum() {
        run("join Steve", "setlives Steve 3", "lifestar Steve");
        // Using the star takes Steve from 3 to 4 lives and empties slot 0.
        assertPrinted(run("use Steve"), "You now have &f4 &alives.");
        assertEquals(4, lives("Steve"));
        assertNull(slot("Steve", 0));

        run("setlives Steve 5", "lifestar Steve");
        assertPrinted(run("use Steve"), "[Steve] message: &cYou already have the maximum number of lives!");
        // At the maximum of 5 the star is kept.
        assertEquals(1, slot("Steve", 0).getAmount());
    }

    @Test
    void beaconRefusesALifeStar() {
        run("join Steve", "setlives Steve 3", "lifestar Steve");
        // A click on a beacon with a Life Star neither opens it nor uses the star.
        assertNotPrinted(run("use Steve BEACON"), "opened menu");
        assertEquals(3, lives("Steve"));
        // With an empty hand the beacon opens, and the star can't be moved into it.
        run("hold Steve 1", "use Steve BEACON", "click Steve 28");
        assertTrue(plugin.getLifeStarManager().isLifeStar(slot("Steve", 0)));
        assertNull(Bukkit.getPlayer("Steve").getOpenInventory().getTopInventory().getItem(0));
    }

    @Test
    void extraLifeGrantsOneLifeBelowTheMaximum() {
        run("join Steve", "setlives Steve 3");
        // The Extra Life is copied from its registered recipe's result, cloned so each slot gets
        // its own stack.
        ItemStack extraLife = Bukkit.getRecipe(new NamespacedKey(plugin, "extra_life")).getResult();
        PlayerInventory inventory = Bukkit.getPlayer("Steve").getInventory();
        inventory.setItem(0, extraLife.clone());
        inventory.setItem(1, extraLife.clone());
        assertPrinted(run("use Steve"), "[Steve] message: &aYou gained a life! You now have &f4 &alives.");
        assertEquals(4, lives("Steve"));
        assertNull(slot("Steve", 0));
        // Only the star used is spent, not an equal one in another slot.
        assertEquals(1, slot("Steve", 1).getAmount());

        run("setlives Steve 5", "hold Steve 1");
        // At the maximum the held star in slot 1 is refused and kept.
        assertPrinted(run("use Steve"), "[Steve] message: &cYou already have the maximum number of lives!");
        assertEquals(1, slot("Steve", 1).getAmount());

        // A nether star that a player named "Extra Life" grants nothing.
        run("setlives Steve 3");
        inventory.setItem(1, renamed(Material.NETHER_STAR, "Extra Life"));
        assertNotPrinted(run("use Steve"), "You gained a life");
        assertEquals(3, lives("Steve"));
    }
}
