// Stand-in for Paper's org.bukkit.inventory.ShapedRecipe: a result from a shape of letters, each
// letter standing for a RecipeChoice.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Material;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private Map<Character, RecipeChoice> choices = new LinkedHashMap<>();
    private String group = "";

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (result.getType().isAir()) throw new IllegalArgumentException("Recipe must have non-AIR result.");
        this.key = key;
        this.result = result.clone();
    }

    // 1-3 rows of equal length, 1-3 characters each; letters no longer in the shape lose their choice.
    public ShapedRecipe shape(String... shape) {
        if (shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        Map<Character, RecipeChoice> kept = new LinkedHashMap<>();
        for (String row : shape) {
            if (row == null || row.isEmpty() || row.length() > 3) throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
            if (row.length() != shape[0].length()) throw new IllegalArgumentException("Crafting recipes must be rectangular");
            for (char c : row.toCharArray()) kept.put(c, choices.get(c));
        }
        rows = shape.clone();
        choices = kept;
        return this;
    }

    public ShapedRecipe setIngredient(char letter, RecipeChoice choice) {
        if (!choices.containsKey(letter)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + letter);
        choices.put(letter, choice);
        return this;
    }

    public ShapedRecipe setIngredient(char letter, Material material) {
        return setIngredient(letter, new RecipeChoice.MaterialChoice(material));
    }

    public String[] getShape() {
        return rows == null ? new String[0] : rows.clone();
    }

    // Letter to choice; null for letters without an ingredient.
    public Map<Character, RecipeChoice> getChoiceMap() {
        return new LinkedHashMap<>(choices);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    // Stand-in helper: whether a 3x3 grid (index row*3+col, null or empty stack for an empty cell)
    // crafts this recipe, with the shape at any offset and every other cell empty.
    public boolean matches(ItemStack[] grid) {
        if (rows == null) return false;
        for (int dr = 0; dr + rows.length <= 3; dr++) {
            for (int dc = 0; dc + rows[0].length() <= 3; dc++) {
                if (matchesAt(grid, dr, dc)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(ItemStack[] grid, int dr, int dc) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                ItemStack item = grid[r * 3 + c];
                boolean empty = item == null || item.isEmpty();
                int sr = r - dr;
                int sc = c - dc;
                boolean inShape = sr >= 0 && sr < rows.length && sc >= 0 && sc < rows[0].length();
                RecipeChoice choice = inShape ? choices.get(rows[sr].charAt(sc)) : null;
                if (choice == null ? !empty : empty || !choice.test(item)) return false;
            }
        }
        return true;
    }
}
