// Stand-in for Paper's player: an online or known offline player of the stand-in server. What the
// server sends it is printed as "[Name] what: ...".
package standin.server;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.profile.PlayerProfile;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final UUID id;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<NamespacedKey> recipes = new HashSet<>();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Component displayName;
    private Component listName;
    private InventoryView view;
    private ItemStack cursor;
    Location location;
    boolean online;
    boolean dead;
    Player killer;

    StandInPlayer(StandInServer server, UUID id, String name, Location location) {
        this.server = server;
        this.id = id;
        this.name = name;
        this.location = location;
    }

    // Nothing reaches an offline player.
    private void send(String what) {
        if (online) server.send(name, what);
    }

    @Override
    public void sendMessage(String message) {
        send("message: " + message.replace('§', '&'));
    }

    @Override
    public void sendMessage(Component message) {
        send("message: " + server.text(message));
    }

    @Override
    public void sendActionBar(Component message) {
        send("action bar: " + server.text(message));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public PlayerProfile getPlayerProfile() {
        return new PlayerProfile(id, name);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(op, permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Location getEyeLocation() {
        // The eye height is fixed at 1.62 blocks here. Paper's eye height follows the player's
        // pose and is lower while sneaking, swimming or gliding.
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        if (!online) return null;
        closeInventory();
        view = new InventoryView(top, inventory, this, server.titleOf(top));
        server.printView(this, view, "opened menu");
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        // With no menu open, each call builds a new, empty crafting view (four grid slots plus the
        // result), so nothing put into it lasts to the next call. Paper returns the player's own
        // crafting view, which keeps its contents.
        return view != null ? view : new InventoryView(new Inventory(this, InventoryType.CRAFTING, 5), inventory, this, Component.text("Crafting"));
    }

    // The open menu, or null.
    public InventoryView getOpenMenu() {
        return view;
    }

    // Fires InventoryCloseEvent; the cursor goes back into the inventory.
    @Override
    public void closeInventory() {
        InventoryView v = view;
        if (v == null) return;
        view = null;
        send("closed menu \"" + server.text(v.title()) + "\"");
        server.getPluginManager().callEvent(new InventoryCloseEvent(v));
        if (cursor != null) server.give(this, cursor);
        cursor = null;
    }

    // An AIR stack when empty.
    @Override
    public ItemStack getItemOnCursor() {
        return cursor != null ? cursor : new ItemStack(Material.AIR);
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.isEmpty() ? null : item;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Component displayName() {
        return displayName != null ? displayName : Component.text(name);
    }

    @Override
    public void displayName(Component name) {
        displayName = name;
        send("display name: " + server.text(displayName()));
    }

    @Override
    public Component playerListName() {
        return listName != null ? listName : Component.text(name);
    }

    @Override
    public void playerListName(Component name) {
        listName = name;
        send("tab name: " + server.text(playerListName()));
    }

    @Override
    public void kick(Component reason) {
        if (!online) return;
        send("kicked: " + server.text(reason));
        server.disconnect(this);
    }

    @Override
    public boolean discoverRecipe(NamespacedKey recipe) {
        if (server.getRecipe(recipe) == null || !recipes.add(recipe)) return false;
        send("recipe discovered: " + recipe);
        return true;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playSound(location, sound.getKey().toString(), volume, pitch);
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        send("sound: " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInPlayer p && p.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "StandInPlayer{" + name + "}";
    }
}
