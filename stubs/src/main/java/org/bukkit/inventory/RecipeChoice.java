// Stand-in for Paper's org.bukkit.inventory.RecipeChoice: what a recipe cell accepts.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;

public interface RecipeChoice {
    boolean test(ItemStack item);

    // Any item of one of these types.
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            if (choices.length == 0) throw new IllegalArgumentException("Must have at least one choice");
            for (Material m : choices) {
                if (m == null || m.isAir()) throw new IllegalArgumentException("Cannot have empty/air choice");
            }
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return item != null && choices.contains(item.getType());
        }
    }

    // An item similar to one of these stacks.
    class ExactChoice implements RecipeChoice {
        private final List<ItemStack> choices = new ArrayList<>();

        public ExactChoice(ItemStack... choices) {
            if (choices.length == 0) throw new IllegalArgumentException("Must have at least one choice");
            // A null choice fails here with a NullPointerException from clone, whereas Bukkit
            // rejects it with an IllegalArgumentException.
            for (ItemStack s : choices) this.choices.add(s.clone());
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.stream().anyMatch(c -> c.isSimilar(item));
        }
    }
}
