// Stand-in for the channel SDK: a plug-in package's entry, found through java.util.ServiceLoader.
package com.boomxiaomi.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pm);
}
