// Stand-in for Paper's org.bukkit.BanList: bans by name (case-insensitive), in memory.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BanList {
    public enum Type {
        NAME
    }

    private final Map<String, BanEntry> bans = new LinkedHashMap<>();

    // Replaces any ban on the same target; expires null bans for ever.
    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry e = new BanEntry(target, reason == null ? "Banned by an operator." : reason, expires, source);
        bans.put(target.toLowerCase(Locale.ROOT), e);
        return e;
    }

    // Null when the target is not banned.
    public BanEntry getBanEntry(String target) {
        dropExpired();
        return bans.get(target.toLowerCase(Locale.ROOT));
    }

    public boolean isBanned(String target) {
        return getBanEntry(target) != null;
    }

    public void pardon(String target) {
        bans.remove(target.toLowerCase(Locale.ROOT));
    }

    public Set<BanEntry> getEntries() {
        dropExpired();
        return new LinkedHashSet<>(bans.values());
    }

    private void dropExpired() {
        bans.values().removeIf(e -> e.getExpiration() != null && e.getExpiration().before(new Date()));
    }
}
