// Stand-in for the channel SDK: a plug-in that the SDK calls at a node.
package com.boomxiaomi.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}
