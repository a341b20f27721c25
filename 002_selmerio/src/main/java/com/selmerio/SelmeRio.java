package com.selmerio;

import com.selmerio.commands.LivesAdminCommand;
import com.selmerio.commands.LivesCommand;
import com.selmerio.listeners.AdminMenuListener;
import com.selmerio.listeners.ItemUseListener;
import com.selmerio.listeners.PlayerDeathListener;
import com.selmerio.listeners.PlayerJoinListener;
import com.selmerio.listeners.TabListListener;
import com.selmerio.managers.AdminInputManager;
import com.selmerio.managers.BannedPlayerManager;
import com.selmerio.managers.PlayerLifeManager;
import com.selmerio.recipes.CustomRecipes;
import com.selmerio.utils.ConfigUtils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for MinecraftLives.
 * Handles initialization and coordinates all plugin components.
 */
public class SelmeRio extends JavaPlugin {

    private PlayerLifeManager lifeManager;
    private BannedPlayerManager bannedPlayerManager;
    private ConfigUtils configUtils;
    private CustomRecipes customRecipes;
    private AdminInputManager adminInputManager;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Initialize managers
        this.configUtils = new ConfigUtils(this);
        // The managers are built before any listener or command is registered, because those
        // constructors read the managers through the getters and would otherwise capture null.
        this.lifeManager = new PlayerLifeManager(this);
        this.bannedPlayerManager = new BannedPlayerManager(this);
        this.customRecipes = new CustomRecipes(this);
        // The same AdminInputManager instance is handed to AdminMenuListener and exposed through
        // getAdminInputManager, so both share one input state.
        this.adminInputManager = new AdminInputManager();

        // Register event listeners
        registerListeners();

        // Register commands
        registerCommands();

        // Register custom recipes
        customRecipes.registerRecipes();

        getLogger().info("MinecraftLives plugin has been enabled!");
    }

    @Override
    public void onDisable() {
        // Save all data
        if (lifeManager != null) {
            // The null checks cover a failed or partial onEnable, where onDisable can still run
            // before the managers exist.
            lifeManager.saveData();
        }
        if (bannedPlayerManager != null) {
            bannedPlayerManager.saveData();
        }

        getLogger().info("MinecraftLives plugin has been disabled!");
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new ItemUseListener(this), this);
        getServer().getPluginManager().registerEvents(new TabListListener(this), this);
        getServer().getPluginManager().registerEvents(new AdminMenuListener(this, adminInputManager), this);
    }

    private void registerCommands() {
        getCommand("lives").setExecutor(new LivesCommand(this));
        // Both commands use LivesCommand, which tells them apart by command name rather than by
        // label, so aliases still route correctly.
        getCommand("revivetool").setExecutor(new LivesCommand(this));

        // Conditionally register /livesadmin if present in plugin.yml
        if (getCommand("livesadmin") != null) {
            // getCommand returns null when the name is absent from plugin.yml, so the executor is
            // attached only when the command is declared.
            getCommand("livesadmin").setExecutor(new LivesAdminCommand(this));
        }
    }

    // Getters for managers
    public PlayerLifeManager getLifeManager() {
        return lifeManager;
    }

    public BannedPlayerManager getBannedPlayerManager() {
        return bannedPlayerManager;
    }

    public ConfigUtils getConfigUtils() {
        return configUtils;
    }

    public CustomRecipes getCustomRecipes() {
        return customRecipes;
    }

    public AdminInputManager getAdminInputManager() {
        return adminInputManager;
    }
}
