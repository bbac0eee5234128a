/*
 * Plugin entry point that, when the plugin manager asks for registrations, binds a
 * SetGameRolePlugin to the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.boomxiaomi.plugin.IPluginInit;
import com.boomxiaomi.plugin.PluginManager;
import com.boomxiaomi.plugin.PluginNode;

public class Manager implements IPluginInit{

    public final static String TAG = "plugin.qkfx";

    @Override
    public void registerPlugins(PluginManager pm) {
        Log.d(TAG,"registerPlugins");
        pm.registerPlugin(PluginNode.SET_GAME_ROLE , new SetGameRolePlugin());
    }
}
