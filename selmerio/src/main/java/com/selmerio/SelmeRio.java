/*
 * Bootstraps the plugin: onEnable builds each manager, registers commands and listeners against
 * them, delays recipe registration by one tick and starts a periodic check that restores missing
 * recipes. Commands and listeners reach the managers through the getters, so the managers must
 * exist before registerCommands and registerListeners run. reload rereads config and messages,
 * resets the revive book and life star recipes to match their enabled flags, and refreshes the tab
 * list. onDisable saves lives and ban data and then cancels the scheduled tasks.
 */
package com.selmerio;

import com.selmerio.commands.AddLivesCommand;
import com.selmerio.commands.LifeStarCommand;
import com.selmerio.commands.LivesAdminCommand;
import com.selmerio.commands.LivesCommand;
import com.selmerio.commands.SelmeRioCommand;
import com.selmerio.commands.ReloadCommand;
import com.selmerio.commands.RemoveLivesCommand;
import com.selmerio.commands.ReviveBookCommand;
import com.selmerio.commands.ReviveCommand;
import com.selmerio.commands.SetLivesCommand;
import com.selmerio.commands.WithdrawLifeCommand;
import com.selmerio.listeners.AdminMenuListener;
import com.selmerio.listeners.ItemUseListener;
import com.selmerio.listeners.LifeStarListener;
import com.selmerio.listeners.PlayerDeathListener;
import com.selmerio.listeners.PlayerJoinListener;
import com.selmerio.listeners.PlayerQuitListener;
import com.selmerio.listeners.PlayerRespawnListener;
import com.selmerio.listeners.RecipeEditorListener;
import com.selmerio.listeners.ReviveBookListener;
import com.selmerio.listeners.SpectatorProtectionListener;
import com.selmerio.listeners.TabListListener;
import com.selmerio.managers.AdminInputManager;
import com.selmerio.managers.BannedPlayerManager;
import com.selmerio.managers.GUIManager;
import com.selmerio.managers.LifeStarManager;
import com.selmerio.managers.LivesManager;
import com.selmerio.managers.MessageManager;
import com.selmerio.managers.ReviveBookManager;
import com.selmerio.managers.TabDisplayManager;
import com.selmerio.recipes.CustomRecipes;
import com.selmerio.utils.ConfigUtils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.caldedex.libs._57a2ca11.com.tcoded.folialib.FoliaLib;
import org.caldedex.libs._57a2ca11.com.tcoded.folialib.wrapper.task.WrappedTask;
import org.caldedex.libs._57a2ca11.org.bstats.bukkit.Metrics;

public class SelmeRio extends JavaPlugin {
    
    /**
     * Scheduler wrapper used for all timed work here, so the same scheduling calls run on both
     * Folia and regular Bukkit servers.
     */
    private FoliaLib foliaLib;
    private LivesManager livesManager;
    private ReviveBookManager reviveBookManager;
    private LifeStarManager lifeStarManager;
    private TabDisplayManager tabDisplayManager;
    private MessageManager messageManager;
    private GUIManager guiManager;
    private RecipeEditorListener recipeEditorListener;
    private BannedPlayerManager bannedPlayerManager;
    private ConfigUtils configUtils;
    private CustomRecipes customRecipes;
    private AdminInputManager adminInputManager;
    
    /**
     * Handle of the repeating recipe check. onDisable stops it through cancelAllTasks, along with
     * every other task scheduled through this FoliaLib instance.
     */
    private WrappedTask recipeCheckTask;
    
    @Override
    public void onEnable() {
        foliaLib = new FoliaLib(this);
        
        // Writes the bundled config.yml to the data folder only when no file exists there yet, so
        // the managers below read actual values.
        saveDefaultConfig();

        // Managers are built before any command or listener because some constructors read them
        // immediately, LivesCommand's among them, and AdminInputManager is handed directly to
        // AdminMenuListener.
        messageManager = new MessageManager(this);
        livesManager = new LivesManager(this);
        reviveBookManager = new ReviveBookManager(this);
        lifeStarManager = new LifeStarManager(this);
        tabDisplayManager = new TabDisplayManager(this);
        guiManager = new GUIManager();
        configUtils = new ConfigUtils(this);
        bannedPlayerManager = new BannedPlayerManager(this);
        customRecipes = new CustomRecipes(this);
        adminInputManager = new AdminInputManager();
        
        registerCommands();
        registerListeners();
        
        // Runs one server tick after enabling: it registers the enabled recipes and then starts
        // the five-minute check that re-adds them if they disappear.
        foliaLib.getScheduler().runLater(() -> {
            registerRecipes();
            startRecipeCheckTask();
        }, 1L);
        
        // Register custom recipes
        customRecipes.registerRecipes();
        
        // Starts bStats metrics reporting for the plugin.
        setupMetrics();
        
        getLogger().info("SelmeRio has been enabled!");
    }
    
    @Override
    public void onDisable() {
        // Lives and banned-player data are written out first. Then every task scheduled through
        // FoliaLib, including the recipe check, is cancelled.
        livesManager.saveAllData();
        bannedPlayerManager.saveData();
        
        foliaLib.getScheduler().cancelAllTasks();
        
        getLogger().info("SelmeRio has been disabled!");
    }
    
    private void setupMetrics() {
    int pluginId = 29507;
    new Metrics(this, pluginId);
}
    
    private void registerCommands() {
        // Each of these command names must be declared in plugin.yml for getCommand to find it.
        // LivesCommand serves both lives and revivetool, and SelmeRioCommand serves both selmerio
        // and livesrecipe; each executor tells them apart by command.getName().
        getCommand("lives").setExecutor(new LivesCommand(this));
        getCommand("setlives").setExecutor(new SetLivesCommand(this));
        getCommand("addlives").setExecutor(new AddLivesCommand(this));
        getCommand("removelives").setExecutor(new RemoveLivesCommand(this));
        getCommand("revivebook").setExecutor(new ReviveBookCommand(this));
        getCommand("lifestar").setExecutor(new LifeStarCommand(this));
        getCommand("livesreload").setExecutor(new ReloadCommand(this));
        getCommand("withdrawlife").setExecutor(new WithdrawLifeCommand(this));
        getCommand("revive").setExecutor(new ReviveCommand(this));
        getCommand("selmerio").setExecutor(new SelmeRioCommand(this));
        getCommand("livesrecipe").setExecutor(new SelmeRioCommand(this));
        getCommand("revivetool").setExecutor(new LivesCommand(this));

        // Conditionally register /livesadmin if present in plugin.yml
        if (getCommand("livesadmin") != null) {
            getCommand("livesadmin").setExecutor(new LivesAdminCommand(this));
        }
    }
    
    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerRespawnListener(this), this);
        getServer().getPluginManager().registerEvents(new ReviveBookListener(this), this);
        getServer().getPluginManager().registerEvents(new LifeStarListener(this), this);
        getServer().getPluginManager().registerEvents(new SpectatorProtectionListener(this), this);
        getServer().getPluginManager().registerEvents(new ItemUseListener(this), this);
        getServer().getPluginManager().registerEvents(new TabListListener(this), this);
        getServer().getPluginManager().registerEvents(new AdminMenuListener(this, adminInputManager), this);
        
        // Kept in a field, unlike the other listeners, because SelmeRioCommand fetches it through
        // getRecipeEditorListener when it opens the recipe editor. That lookup happens when the
        // command runs, so it does not matter that commands are registered before listeners.
        recipeEditorListener = new RecipeEditorListener(this);
        getServer().getPluginManager().registerEvents(recipeEditorListener, this);
    }
    
    private void registerRecipes() {
        // Each recipe is registered only when its enabled flag is true. Both the one-tick startup
        // task and reload use this method.
        if (getConfig().getBoolean("revive-book.enabled")) {
            reviveBookManager.registerRecipe();
        }
        
        if (getConfig().getBoolean("life-star.enabled")) {
            lifeStarManager.registerRecipe();
        }
    }
    
    // Periodically re-registers enabled recipes that have gone missing from the server
    private void startRecipeCheckTask() {
        // The first run comes 6000 ticks after start and then every 6000 ticks, which is five
        // minutes at the normal 20 ticks per second. The flags are read on every run, so a feature
        // switched off by reload is no longer restored.
        recipeCheckTask = foliaLib.getScheduler().runTimer(() -> {
            boolean reviveEnabled = getConfig().getBoolean("revive-book.enabled");
            boolean lifeStarEnabled = getConfig().getBoolean("life-star.enabled");
            
            if (reviveEnabled) {
                // Bukkit.getRecipe returns null when nothing is registered under the key, and only
                // that case triggers re-registration.
                if (Bukkit.getRecipe(reviveBookManager.getRecipeKey()) == null) {
                    reviveBookManager.registerRecipe();
                    getLogger().warning("Revive Book recipe was missing and has been re-registered!");
                }
            }
            
            if (lifeStarEnabled) {
                if (Bukkit.getRecipe(lifeStarManager.getRecipeKey()) == null) {
                    lifeStarManager.registerRecipe();
                    getLogger().warning("Life Star recipe was missing and has been re-registered!");
                }
            }
        }, 6000L, 6000L);
    }
    
    /**
     * The getters return the instances created in onEnable; before onEnable runs they are all
     * null.
     */
    public FoliaLib getFoliaLib() {
        return foliaLib;
    }
    
    public LivesManager getLivesManager() {
        return livesManager;
    }
    
    public ReviveBookManager getReviveBookManager() {
        return reviveBookManager;
    }
    
    public LifeStarManager getLifeStarManager() {
        return lifeStarManager;
    }
    
    public TabDisplayManager getTabDisplayManager() {
        return tabDisplayManager;
    }
    
    public MessageManager getMessageManager() {
        return messageManager;
    }
    
    public GUIManager getGUIManager() {
        return guiManager;
    }
    
    public RecipeEditorListener getRecipeEditorListener() {
        return recipeEditorListener;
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
    
    /**
     * Both recipes are unregistered unconditionally, and registerRecipes then adds back only the
     * enabled ones, so turning a feature off in config and reloading removes its recipe. The tab
     * display is refreshed last so that it reflects the reloaded configuration.
     */
    public void reload() {
        reloadConfig();
        
        messageManager.reload();
        
        reviveBookManager.unregisterRecipe();
        lifeStarManager.unregisterRecipe();
        
        registerRecipes();
        
        tabDisplayManager.updateAllPlayers();
    }
}
