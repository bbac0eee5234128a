// Stand-in for the channel SDK: the nodes at which plug-ins are called.
package com.boomxiaomi.plugin;

public class PluginNode {
    public static final String SET_GAME_ROLE = "setGameRole";
}
