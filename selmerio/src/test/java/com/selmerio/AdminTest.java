/*
 * Drives the admin tooling through console lines: reloading edited messages and config by three
 * routes, the /selmerio help text, the Life Star recipe editor's save, reset and switch buttons,
 * the Lives Admin menu's settings, recipe and colour pages, and parsing of a colour scale typed in
 * chat or given to a command. Steve is opped at the start of each test, and the refusal of an
 * unopped Alex shows the admin menu needs it. Menu clicks name raw slot numbers, so these tests
 * follow each menu's layout.
 */
package com.selmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class AdminTest extends PluginTestBase {

    @Test
    void reloadPicksUpEditedMessagesAndConfig() throws Exception {
        run("join Steve", "op Steve");
        Path messages = dataFile("messages.yml").toPath();
        // Only the file on disk is edited, so the new text can reach Steve only after livesreload
        // re-reads messages.yml; %lives% is still filled in, with Steve's starting 5.
        Files.writeString(messages, Files.readString(messages).replace("&aYou have &f%lives% &alives.", "&bLives left: %lives%"));
        assertPrinted(run("livesreload"), "[console] &aSelmeRio configuration reloaded.");
        assertPrinted(run("as Steve lives"), "[Steve] message: &bLives left: 5");

        Path config = dataFile("config.yml").toPath();
        // The config edit is applied through the lives reload subcommand, and getMaxLives moving
        // from 5 to 8 shows the lives manager reads the new value.
        Files.writeString(config, Files.readString(config).replace("maximum-lives: 5", "maximum-lives: 8"));
        assertPrinted(run("as Steve lives reload"), "&aLives plugin configuration reloaded.");
        assertEquals(8, plugin.getLivesManager().getMaxLives());

        Files.writeString(config, Files.readString(config).replace("maximum-lives: 8", "maximum-lives: 6"));
        // Slot 26, the last of the 27-slot admin menu, reloads config and recipes, bringing the
        // maximum from 8 to 6.
        assertPrinted(run("as Steve livesadmin", "click Steve 26"), "[Steve] message: &aReloaded configuration and recipes.");
        assertEquals(6, plugin.getLivesManager().getMaxLives());
    }

    @Test
    void selmerioShowsHelp() {
        run("join Steve", "op Steve");
        List<String> out = run("as Steve selmerio");
        assertPrinted(out, "[Steve] message: &6&lSelmeRio &7- Commands");
        assertPrinted(out, "[Steve] message: &e/withdrawlife <amount> &7- Turn lives into Life Stars");
        // getComponent shows an absent key as the key itself, so a raw key in the output would
        // mean the help text was never found.
        assertNotPrinted(out, "commands.help");
        assertPrinted(run("as Steve selmerio nonsense"), "&cUnknown subcommand. Use /selmerio help");
    }

    @Test
    void recipeEditorSavesResetsAndSwitches() {
        run("join Steve", "op Steve", "wait 1");
        List<String> out = run("as Steve livesrecipe");
        assertPrinted(out, "[Steve] opened menu \"&dLife Star Recipe\" (54 slots)");
        assertPrinted(out, "10: DIAMOND_BLOCK x1");
        // Telling the editor apart leaves the chest's stack limit as it is.
        assertEquals(64, Bukkit.getPlayer("Steve").getOpenInventory().getTopInventory().getMaxStackSize());
        // Take the top-left diamond block out into the hotbar, then save.
        run("click Steve 10", "click Steve 81");
        assertPrinted(run("click Steve 48"), "[Steve] message: &aLife Star recipe saved.");
        // Saving letters the grid in reading order of first appearance: with the top-left block
        // gone, the netherite ingot now met first becomes A and the diamond block B, where the
        // default had diamond block as A.
        assertEquals(List.of(" AB", "ACA", "BAB"), plugin.getConfig().getStringList("life-star.recipe.shape"));
        assertEquals("NETHERITE_INGOT", plugin.getConfig().getString("life-star.recipe.ingredients.A"));
        assertEquals("DIAMOND_BLOCK", plugin.getConfig().getString("life-star.recipe.ingredients.B"));
        assertEquals("NETHER_STAR", plugin.getConfig().getString("life-star.recipe.ingredients.C"));
        // The recipe is read back from the server to show that saving also re-registers it, not
        // only writes the config.
        ShapedRecipe recipe = (ShapedRecipe) Bukkit.getRecipe(plugin.getLifeStarManager().getRecipeKey());
        assertEquals(List.of(" AB", "ACA", "BAB"), List.of(recipe.getShape()));

        run("as Steve selmerio livesrecipe");
        assertPrinted(run("click Steve 49"), "[Steve] message: &aLife Star recipe reset.");
        // Reset brings back the default shape ABA, BCB, ABA.
        assertEquals(List.of("ABA", "BCB", "ABA"), plugin.getConfig().getStringList("life-star.recipe.shape"));
        run("as Steve livesrecipe");
        out = run("click Steve 50");
        // Slot 50 switches to the Revive Book editor; slot 20 is the centre of the grid that
        // starts at slot 10 (10, 11, 12 / 19, 20, 21 / 28, 29, 30), and there it holds a Life
        // Star.
        assertPrinted(out, "[Steve] opened menu \"&6Revive Book Recipe\" (54 slots)");
        assertPrinted(out, "20: NETHER_STAR x1 \"&d&lLife Star\"");
    }

    @Test
    void adminMenuChangesSettingsRecipesAndColours() {
        run("join Steve", "op Steve", "give Steve DIRT 1");
        assertPrinted(run("as Steve livesadmin"), "[Steve] opened menu \"Lives Admin\" (27 slots)");
        // From the defaults, a left click raises starting lives from 5 to 6, a right click lowers
        // the maximum from 5 to 4, and a shift click raises revival lives from 3 to 8.
        run("click Steve 10 left", "click Steve 12 right", "click Steve 14 shift");
        assertEquals(6, plugin.getConfig().getInt("lives.starting-lives"));
        assertEquals(4, plugin.getConfig().getInt("lives.maximum-lives"));
        assertEquals(8, plugin.getConfig().getInt("lives.revival-lives"));

        assertPrinted(run("click Steve 20"), "opened menu \"Lives Admin - Recipes\"");
        // The ingredient slot takes the material in Steve's hand, here the dirt given at the
        // start; with an empty hand the same kind of click is refused further down.
        assertPrinted(run("click Steve 16"), "[Steve] message: &aUpdated revive recipe: N = DIRT");
        assertEquals("DIRT", plugin.getConfig().getString("recipes.revive.ingredients.N"));

        // On the recipes page slot 22 goes back to the main menu, on the main menu it opens the
        // colours page, and there it asks for a scale in chat.
        run("click Steve 22", "click Steve 22");
        assertPrinted(run("click Steve 22"), "[Steve] message: &eType the new color scale in chat");
        List<String> out = run("chat Steve red gold", "wait 1");
        // The typed line is taken as input and not broadcast, and the colours page reopens after a
        // tick, hence the wait.
        assertNotPrinted(out, "[broadcast] <Steve>");
        assertPrinted(out, "opened menu \"Lives Admin - Colors\"");
        assertEquals(List.of("RED", "GOLD"), plugin.getConfig().getStringList("colors.scale"));

        assertPrinted(run("as Steve livesadmin", "click Steve 20", "hold Steve 5", "click Steve 10"),
                "Hold the desired material in your main hand");
        assertPrinted(run("click Steve 22"), "[Steve] opened menu \"Lives Admin\"");
        run("join Alex");
        // Alex is not opped and is refused; the console is refused because it is not a player.
        assertPrinted(run("as Alex livesadmin"), "[Alex] message: &cYou don't have permission to use this command!");
        assertPrinted(run("livesadmin"), "[console] &cThis command can only be used by players!");
    }

    @Test
    void colourScaleInputIsParsedAndChecked() {
        run("join Steve", "op Steve");
        // The chat prompt is armed directly, skipping the menu clicks.
        plugin.getAdminInputManager().awaitColorScale(Bukkit.getPlayer("Steve").getUniqueId());
        // A single unknown name rejects the whole line, and the prompt stays armed, so the next
        // chat lines are still read as input.
        assertPrinted(run("chat Steve blue, pinkish"), "[Steve] message: &cUnknown color: pinkish. Try again.");
        assertPrinted(run("chat Steve , ,"), "[Steve] message: &cPlease provide at least one valid color.");
        // Names may be split by a comma and any number of spaces, are matched regardless of case
        // and are stored upper-case.
        run("chat Steve dark_red,  light_purple", "wait 1");
        assertEquals(List.of("DARK_RED", "LIGHT_PURPLE"), plugin.getConfig().getStringList("colors.scale"));
        // Once set, chat goes out as usual again.
        assertPrinted(run("chat Steve hello"), "[broadcast] <Steve> hello");

        // The command route parses the same way, and a rejected scale leaves the stored one as it
        // was.
        assertPrinted(run("as Steve lives colors setscale blue nope"), "&cUnknown color: nope.");
        assertPrinted(run("as Steve lives colors setscale ,"), "&cPlease provide at least one valid color.");
        assertEquals(List.of("DARK_RED", "LIGHT_PURPLE"), plugin.getConfig().getStringList("colors.scale"));

        // A scale longer than the menu has room for still opens it.
        plugin.getAdminInputManager().awaitColorScale(Bukkit.getPlayer("Steve").getUniqueId());
        // Fifteen names, each a valid colour.
        assertPrinted(run("chat Steve red blue green yellow gold aqua white black gray dark_red dark_blue"
                + " dark_green dark_aqua dark_purple light_purple", "wait 1"), "opened menu \"Lives Admin - Colors\"");
    }
}
