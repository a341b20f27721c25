/*
 * Crafts each of the plugin's four items from real inventory stacks and checks two guards: a Life
 * Star cannot take the place of the nether star in the beacon recipe, and Life Star crafting stops
 * once the crafter reaches a configured number of lives. Each craft line lists nine inventory
 * slots, taken in reading order as the 3x3 grid.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CraftingTest extends PluginTestBase {

    @Test
    void theFourRecipesCraftTheirItems() {
        // Slots: 0 diamond blocks, 1 netherite ingots, 2 nether stars, 3 copper, 4 netherite blocks.
        run("join Steve", "wait 1", "give Steve DIAMOND_BLOCK 16", "give Steve NETHERITE_INGOT 8",
                "give Steve NETHER_STAR 3", "give Steve COPPER_BLOCK 2", "give Steve NETHERITE_BLOCK 6");
        // Diamond blocks in the corners, netherite ingots on the edges and a nether star in the
        // centre; the result lands in slot 5, the first free one.
        assertPrinted(run("craft Steve 0 1 0 1 2 1 0 1 0"), "[Steve] crafted NETHER_STAR x1 \"&d&lLife Star\"");
        assertTrue(plugin.getLifeStarManager().isLifeStar(slot("Steve", 5)));
        // Totems stack to one, so they land in slots 6 to 9; the Life Star is the centre.
        run("give Steve TOTEM_OF_UNDYING 4");
        assertPrinted(run("craft Steve 6 1 7 1 5 1 8 1 9"), "[Steve] crafted ENCHANTED_BOOK x1 \"&6Revive Book\"");
        assertTrue(plugin.getReviveBookManager().isReviveBook(slot("Steve", 1)));
        // Extra Life keeps the diamond corners and nether star centre but puts copper above and
        // below and netherite blocks at the sides.
        assertPrinted(run("craft Steve 0 3 0 4 2 4 0 3 0"), "[Steve] crafted NETHER_STAR x1 \"&6Extra Life\"");
        // The beacon has netherite blocks on all four edges.
        assertPrinted(run("craft Steve 0 4 0 4 2 4 0 4 0"), "[Steve] crafted BEACON x1 \"&6Player Revival\"");
    }

    @Test
    void aBeaconCannotBeCraftedWithALifeStar() {
        run("join Steve", "give Steve DIAMOND_BLOCK 4", "give Steve NETHERITE_BLOCK 4", "lifestar Steve",
                "give Steve NETHER_STAR 1");
        // Slot 2 holds the Life Star and slot 3 a plain nether star, because the Life Star was
        // given first; only the plain star lets the beacon be crafted.
        assertPrinted(run("craft Steve 0 1 0 1 2 1 0 1 0"), "[Steve] craft: no result");
        assertPrinted(run("craft Steve 0 1 0 1 3 1 0 1 0"), "[Steve] crafted BEACON x1");
    }

    @Test
    void lifeStarCraftingLimitHoldsAtTheConfiguredLives() {
        plugin.getConfig().set("life-star.crafting-limit.enabled", true);
        plugin.getConfig().set("life-star.crafting-limit.max-lives", 4);
        run("join Steve", "wait 1", "give Steve DIAMOND_BLOCK 8", "give Steve NETHERITE_INGOT 8", "give Steve NETHER_STAR 2");
        // At 4 lives, equal to the limit, nothing is crafted; at 3 the same grid yields the star,
        // so the limit blocks once lives reach max-lives.
        assertPrinted(run("setlives Steve 4", "craft Steve 0 1 0 1 2 1 0 1 0"), "[Steve] craft: no result");
        assertPrinted(run("setlives Steve 3", "craft Steve 0 1 0 1 2 1 0 1 0"), "[Steve] crafted NETHER_STAR x1 \"&d&lLife Star\"");
    }
}
