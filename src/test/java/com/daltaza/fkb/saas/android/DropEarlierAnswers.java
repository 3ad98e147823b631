package com.daltaza.fkb.saas.android;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Named in META-INF/services: before each test sets up its application (Robolectric runs the main
 * looper then), requests an earlier test left running are cancelled and their answers dropped.
 */
public class DropEarlierAnswers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowBaseAPI.dropEarlierAnswers();
    }
}
