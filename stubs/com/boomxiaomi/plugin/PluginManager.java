// Stand-in for the channel SDK: keeps the plug-ins registered by node and calls them.
package com.boomxiaomi.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<String, IPlugin> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(String node, IPlugin plugin) {
        plugins.put(node, plugin);
    }

    /** Calls the plug-in registered under node, if any. */
    public void callPlugin(String node, Object... args) {
        IPlugin plugin = plugins.get(node);
        if (plugin != null) {
            plugin.callPlugin(args);
        }
    }
}
