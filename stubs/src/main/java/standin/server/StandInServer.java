// Stand-in for the Paper server: one plugin (plugin.yml from the classpath), players, permissions,
// commands, events, a tick scheduler, menus, bans and recipes, all in memory. Everything sent out
// is printed as one line naming its receiver and kept in output(). Lines in the form the console
// reads are run by execute().
package standin.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Keyed;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Drives one plugin through a simulated server. load() reads plugin.yml through the context class
 * loader, builds the plugin by reflection, registers its commands and aliases, then enables it.
 * Console lines enter through execute(), which maps each verb to a player action. That action
 * fires the matching event through the plugin manager and, for interact, click, craft and
 * teleport, takes effect only if the event is not cancelled. Lines with no verb become console
 * commands through dispatch(). State lives in in-memory maps keyed by lower-case names, execute(),
 * dispatch(), tick() and stop() synchronize on the server, and each outgoing line goes through
 * print() into output().
 */
public class StandInServer implements Server {
    private final File workDir;
    private final PrintStream out;
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger = Logger.getAnonymousLogger();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final BanList nameBans = new BanList();
    private final Map<String, StandInPlayer> known = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<Inventory, Component> titles = new WeakHashMap<>();
    private Map<String, Map<String, Object>> permissions = Map.of();
    private JavaPlugin plugin;
    private boolean stopped;

    private final World world = new World() {
        @Override
        public String getName() {
            return "world";
        }

        @Override
        public List<Player> getPlayers() {
            return new ArrayList<>(online.values());
        }

        // Printed for the player standing there, if any.
        @Override
        public void dropItemNaturally(Location at, ItemStack item) {
            String who = online.values().stream().filter(p -> p.location.distanceSquared(at) < 1).map(Player::getName).findFirst().orElse("world");
            send(who, "drop: " + describe(item));
        }
    };

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            send("console", message.replace('§', '&'));
        }

        @Override
        public void sendMessage(Component message) {
            send("console", text(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean op) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }
    };

    private StandInServer(File workDir, PrintStream out) {
        this.workDir = workDir;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                print("[log] " + r.getLevel() + ": " + new SimpleFormatter().formatMessage(r));
                if (r.getThrown() != null) r.getThrown().printStackTrace();
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    // Starts a server in workDir (plugins/ lives there) printing to out, and enables the plugin.
    public static StandInServer start(File workDir, PrintStream out) {
        StandInServer s = new StandInServer(workDir.getAbsoluteFile(), out);
        s.load();
        return s;
    }

    private void load() {
        Bukkit.setServer(this);
        HandlerList.unregisterAll();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Map<String, Object> yaml;
        try (InputStream in = cl.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the classpath");
            yaml = new Yaml().load(in);
            File bStats = new File(workDir, "plugins/bStats/config.yml");
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PluginDescriptionFile desc = new PluginDescriptionFile(yaml);
        permissions = desc.getPermissions();
        try {
            plugin = (JavaPlugin) Class.forName(desc.getMain(), true, cl).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + desc.getMain(), e);
        }
        plugin.init(this, desc, new File(workDir, "plugins/" + desc.getName()));
        desc.getCommands().forEach((name, m) -> {
            PluginCommand c = new PluginCommand(name, plugin);
            c.setUsage(m.get("usage") == null ? "" : String.valueOf(m.get("usage")));
            c.setPermission(m.get("permission") == null ? null : String.valueOf(m.get("permission")));
            Object a = m.get("aliases");
            c.setAliases(a instanceof List<?> l ? l.stream().map(String::valueOf).toList() : a == null ? List.of() : List.of(String.valueOf(a)));
            commands.put(name.toLowerCase(Locale.ROOT), c);
            c.getAliases().forEach(al -> commands.putIfAbsent(al.toLowerCase(Locale.ROOT), c));
        });
        logger.info("Enabling " + desc.getName() + " v" + desc.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + desc.getName(), e);
            disablePlugin();
        }
    }

    private void disablePlugin() {
        if (plugin.isEnabled()) {
            logger.info("Disabling " + plugin.getName());
            try {
                plugin.setEnabled(false);
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
            }
        }
        scheduler.cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    // Disables the plugin; players are let go without events.
    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        disablePlugin();
        online.values().forEach(p -> p.online = false);
        online.clear();
    }

    public boolean isStopped() {
        return stopped;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    // Every line printed so far.
    public List<String> output() {
        return output;
    }

    /**
     * Scheduled tasks run only when this is called, one scheduler tick per pass, unlike a real
     * server, which ticks on its own about twenty times a second; a stop during a task ends the
     * loop early.
     */
    public synchronized void tick(int ticks) {
        for (int i = 0; i < ticks && !stopped; i++) scheduler.tick();
    }

    void print(String line) {
        output.add(line);
        out.println(line);
    }

    void send(String receiver, String what) {
        print("[" + receiver + "] " + what);
    }

    // Legacy &-codes; § codes written into plain text show as & too.
    String text(Component c) {
        return c == null ? "" : LegacyComponentSerializer.legacyAmpersand().serialize(c).replace('§', '&');
    }

    // TYPE xN "name" [lore | lore]
    String describe(ItemStack item) {
        StringBuilder b = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta m = item.hasItemMeta() ? item.getItemMeta() : null;
        if (m != null && m.displayName() != null) b.append(" \"").append(text(m.displayName())).append('"');
        if (m != null && m.lore() != null) b.append(" [").append(String.join(" | ", m.lore().stream().map(this::text).toList())).append(']');
        return b.toString();
    }

    Component titleOf(Inventory inv) {
        return titles.getOrDefault(inv, Component.text(inv.getType().name()));
    }

    void printView(StandInPlayer p, InventoryView v, String what) {
        Inventory top = v.getTopInventory();
        send(p.getName(), what + " \"" + text(v.title()) + "\" (" + top.getSize() + " slots)");
        printSlots(top);
        if (!p.getItemOnCursor().isEmpty()) print("  cursor: " + describe(p.getItemOnCursor()));
    }

    private void printSlots(Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) print("  " + i + ": " + describe(inv.getItem(i)));
        }
    }

    // Into the inventory; what does not fit is dropped at the player.
    void give(StandInPlayer p, ItemStack item) {
        p.getInventory().addItem(item).values().forEach(rest -> world.dropItemNaturally(p.getLocation(), rest));
    }

    // plugin.yml defaults (op, true, false, not op; undeclared: op only), then children of granted parents.
    boolean hasPermission(boolean op, String perm) {
        Map<String, Object> decl = permissions.get(perm);
        boolean v = op;
        if (decl != null && decl.get("default") != null) {
            String d = String.valueOf(decl.get("default")).toLowerCase(Locale.ROOT).replaceAll("[^a-z!]", "");
            v = switch (d) {
                case "true", "always" -> true;
                case "false", "never" -> false;
                case "notop", "!op", "notoperator", "!operator" -> !op;
                default -> op;
            };
        }
        for (Map.Entry<String, Map<String, Object>> e : permissions.entrySet()) {
            if (e.getValue().get("children") instanceof Map<?, ?> ch && ch.get(perm) instanceof Boolean b
                    && !e.getKey().equals(perm) && hasPermission(op, e.getKey())) v = b;
        }
        return v;
    }

    private StandInPlayer known(String name) {
        StandInPlayer p = known.get(name.toLowerCase(Locale.ROOT));
        if (p == null) throw new IllegalArgumentException("unknown player " + name);
        return p;
    }

    private StandInPlayer online(String name) {
        StandInPlayer p = online.get(name.toLowerCase(Locale.ROOT));
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private void join(String name) {
        StandInPlayer p = (StandInPlayer) getOfflinePlayer(name);
        if (p.online) throw new IllegalArgumentException(name + " is online already");
        // Only the name ban list is checked on join; there is no IP ban or whitelist check as a
        // real server would make.
        BanEntry ban = nameBans.getBanEntry(p.getName());
        if (ban != null) {
            send(p.getName(), "refused: You are banned from this server. Reason: " + ban.getReason());
            return;
        }
        p.online = true;
        online.put(p.getName().toLowerCase(Locale.ROOT), p);
        send(p.getName(), "joined");
        pluginManager.callEvent(new PlayerJoinEvent(p));
    }

    // Closes the open menu, fires PlayerQuitEvent and ends the session.
    void disconnect(StandInPlayer p) {
        p.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(p));
        p.online = false;
        online.remove(p.getName().toLowerCase(Locale.ROOT));
        send(p.getName(), "left");
    }

    // Runs one console line; a bad line prints an error line.
    public synchronized void execute(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split("\\s+");
        try {
            if (stopped) throw new IllegalStateException("the server has stopped");
            switch (w[0].toLowerCase(Locale.ROOT)) {
                case "join" -> join(arg(w, 1));
                case "quit" -> disconnect(online(arg(w, 1)));
                case "as" -> dispatch(online(arg(w, 1)), rest(line, 2));
                case "chat" -> chat(online(arg(w, 1)), rest(line, 2));
                case "die" -> die(online(arg(w, 1)), w.length > 2 ? online(w[2]) : null);
                case "respawn" -> respawn(online(arg(w, 1)));
                case "hold" -> online(arg(w, 1)).getInventory().setHeldItemSlot(Integer.parseInt(arg(w, 2)));
                case "use" -> use(online(arg(w, 1)), w.length > 2 ? material(w[2]) : null);
                case "click" -> click(online(arg(w, 1)), Integer.parseInt(arg(w, 2)), w.length > 3 ? w[3] : "left");
                case "close" -> online(arg(w, 1)).closeInventory();
                case "craft" -> craft(online(arg(w, 1)), Arrays.copyOfRange(w, 2, w.length));
                case "spectate" -> spectate(online(arg(w, 1)), online(arg(w, 2)));
                case "inv" -> printInventory(known(arg(w, 1)));
                case "view" -> {
                    StandInPlayer p = online(arg(w, 1));
                    if (p.getOpenMenu() == null) send(p.getName(), "no menu open");
                    else printView(p, p.getOpenMenu(), "menu");
                }
                case "wait" -> tick(Integer.parseInt(arg(w, 1)));
                default -> dispatch(console, line);
            }
        } catch (Throwable e) {
            print("[error] " + line + ": " + (e instanceof IllegalArgumentException ? e.getMessage() : e));
            if (!(e instanceof IllegalArgumentException)) e.printStackTrace();
        }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new IllegalArgumentException("missing argument " + i);
        return w[i];
    }

    private static String rest(String line, int skip) {
        String[] parts = line.split("\\s+", skip + 1);
        if (parts.length <= skip) throw new IllegalArgumentException("missing text");
        return parts[skip];
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) throw new IllegalArgumentException("unknown material " + name);
        return m;
    }

    // A command line as the sender types it (leading / optional): plugin commands, then op,
    // gamemode, give and stop for operators.
    public synchronized void dispatch(CommandSender sender, String commandLine) {
        String[] w = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        String label = w[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        PluginCommand c = commands.get(label);
        try {
            if (c != null) c.execute(sender, label, args);
            else if (Set.of("op", "gamemode", "give", "stop").contains(label) && sender.isOp()) builtin(sender, label, args);
            else sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (Throwable e) {
            if (c == null && e instanceof IllegalArgumentException) {
                sender.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
                return;
            }
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command", NamedTextColor.RED));
        }
    }

    private void builtin(CommandSender sender, String label, String[] a) {
        switch (label) {
            case "op" -> {
                ((StandInPlayer) getOfflinePlayer(arg(a, 0))).setOp(true);
                sender.sendMessage("Made " + a[0] + " a server operator");
            }
            case "gamemode" -> {
                GameMode mode = GameMode.valueOf(arg(a, 0).toUpperCase(Locale.ROOT));
                StandInPlayer p = online(arg(a, 1));
                p.setGameMode(mode);
                sender.sendMessage("Set " + p.getName() + "'s game mode to " + mode);
            }
            case "give" -> {
                StandInPlayer p = online(arg(a, 0));
                ItemStack item = new ItemStack(material(arg(a, 1)), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                give(p, item);
                sender.sendMessage("Gave " + item.getAmount() + " " + item.getType() + " to " + p.getName());
            }
            default -> stop();
        }
    }

    private void chat(StandInPlayer p, String text) {
        // The chat event fires on the calling thread and an uncancelled message is printed once as
        // a broadcast line, whereas a real server fires AsyncPlayerChatEvent off the main thread
        // and delivers the message to each recipient.
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
        pluginManager.callEvent(e);
        if (!e.isCancelled()) print("[broadcast] <" + p.getName() + "> " + e.getMessage());
    }

    private void die(StandInPlayer p, StandInPlayer killer) {
        if (p.dead) throw new IllegalArgumentException(p.getName() + " is dead already");
        p.dead = true;
        p.killer = killer;
        send(p.getName(), killer == null ? "died" : "died, killed by " + killer.getName());
        pluginManager.callEvent(new PlayerDeathEvent(p));
    }

    private void respawn(StandInPlayer p) {
        if (!p.dead) throw new IllegalArgumentException(p.getName() + " is not dead");
        p.dead = false;
        p.killer = null;
        send(p.getName(), "respawned");
        pluginManager.callEvent(new PlayerRespawnEvent(p));
    }

    // Right-click with the held item, in the air or on a block; an uncancelled beacon click opens it.
    private void use(StandInPlayer p, Material block) {
        ItemStack held = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        PlayerInteractEvent e = new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, held,
                block == null ? null : new Block(block));
        pluginManager.callEvent(e);
        // Only a beacon opens a menu here; clicks on other container blocks open nothing, unlike a
        // real server.
        if (!e.isCancelled() && block == Material.BEACON) {
            Inventory beacon = new Inventory(null, InventoryType.BEACON, 1);
            titles.put(beacon, Component.text("Beacon"));
            p.openInventory(beacon);
        }
    }

    // An uncancelled click swaps the cursor and the slot.
    private void click(StandInPlayer p, int raw, String how) {
        InventoryView v = p.getOpenMenu();
        if (v == null) throw new IllegalArgumentException(p.getName() + " has no menu open");
        if (raw < 0 || raw >= v.countSlots()) throw new IllegalArgumentException("no raw slot " + raw);
        ClickType type = switch (how.toLowerCase(Locale.ROOT)) {
            case "left" -> ClickType.LEFT;
            case "right" -> ClickType.RIGHT;
            case "shift" -> ClickType.SHIFT_LEFT;
            default -> throw new IllegalArgumentException("click is left, right or shift");
        };
        InventoryClickEvent e = new InventoryClickEvent(v, raw, type);
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        ItemStack slot = v.getItem(raw);
        v.setItem(raw, p.getItemOnCursor().isEmpty() ? null : p.getItemOnCursor());
        p.setItemOnCursor(slot);
    }

    // A 3x3 grid of one item from each named slot ("-" empty); a result left by PrepareItemCraftEvent
    // is taken.
    private void craft(StandInPlayer p, String[] slots) {
        if (slots.length != 9) throw new IllegalArgumentException("craft needs 9 slots");
        ItemStack[] grid = new ItemStack[9];
        int[] from = new int[9];
        Map<Integer, Integer> uses = new LinkedHashMap<>();
        for (int i = 0; i < 9; i++) {
            from[i] = slots[i].equals("-") ? -1 : Integer.parseInt(slots[i]);
            if (from[i] < 0) continue;
            ItemStack it = p.getInventory().getItem(from[i]);
            if (it == null || uses.merge(from[i], 1, Integer::sum) > it.getAmount()) throw new IllegalArgumentException("not enough items in slot " + from[i]);
            grid[i] = it.clone();
            grid[i].setAmount(1);
        }
        CraftingInventory inv = new CraftingInventory(p);
        inv.setMatrix(grid);
        inv.setResult(recipes.values().stream().filter(r -> r instanceof ShapedRecipe s && s.matches(grid)).map(Recipe::getResult).findFirst().orElse(null));
        pluginManager.callEvent(new PrepareItemCraftEvent(new InventoryView(inv, p.getInventory(), p, Component.text("Crafting"))));
        ItemStack result = inv.getResult();
        if (result == null) {
            send(p.getName(), "craft: no result");
            return;
        }
        uses.forEach((slot, n) -> {
            ItemStack it = p.getInventory().getItem(slot);
            it.setAmount(it.getAmount() - n);
            if (it.getAmount() <= 0) p.getInventory().setItem(slot, null);
        });
        give(p, result);
        send(p.getName(), "crafted " + describe(result));
    }

    private void spectate(StandInPlayer p, StandInPlayer target) {
        PlayerTeleportEvent e = new PlayerTeleportEvent(p, p.getLocation(), target.getLocation(), PlayerTeleportEvent.TeleportCause.SPECTATE);
        pluginManager.callEvent(e);
        if (e.isCancelled()) {
            send(p.getName(), "teleport to " + target.getName() + " cancelled");
        } else {
            p.location = e.getTo().clone();
            send(p.getName(), "teleported to " + target.getName());
        }
    }

    private void printInventory(StandInPlayer p) {
        send(p.getName(), "inventory (held slot " + p.getInventory().getHeldItemSlot() + ")");
        printSlots(p.getInventory());
        if (!p.getItemOnCursor().isEmpty()) print("  cursor: " + describe(p.getItemOnCursor()));
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.21.4)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    @Override
    public boolean getOnlineMode() {
        // Fixed to offline mode, which matches the name-derived ids that getOfflinePlayer(String)
        // hands out.
        return false;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public Player getPlayer(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        Player exact = online.get(n);
        if (exact != null) return exact;
        return online.values().stream().filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(n))
                .min((a, b) -> a.getName().length() - b.getName().length()).orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    // Offline-mode players: the id comes from the name. Known players are kept.
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return known.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new StandInPlayer(this,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name,
                new Location(world, 16 * known.size(), 64, 0)));
    }

    // A player never seen has no name.
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return known.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst()
                .orElseGet(() -> new StandInPlayer(this, id, null, new Location(world, 0, 64, 0)));
    }

    @Override
    public Set<OfflinePlayer> getBannedPlayers() {
        Set<OfflinePlayer> out = new LinkedHashSet<>();
        nameBans.getEntries().forEach(e -> out.add(getOfflinePlayer(e.getTarget())));
        return out;
    }

    @Override
    public BanList getBanList(BanList.Type type) {
        // The type argument is ignored: every type, IP included, gets the same name-keyed list,
        // where a real server keeps a separate list per type.
        return nameBans;
    }

    @Override
    public int broadcast(Component message) {
        print("[broadcast] " + text(message));
        return online.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // A chest of size slots (a multiple of 9, up to 54) shown with the title.
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (got " + size + ")");
        Inventory inv = new Inventory(owner, InventoryType.CHEST, size);
        titles.put(inv, title);
        return inv;
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }
}
