package com.daltaza.fkb.saas.android;

import androidx.core.app.JobIntentService;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Named in META-INF/services: before each test sets up its application (Robolectric runs the main
 * looper then), requests an earlier test left running are cancelled and their answers dropped.
 * JobIntentService keeps, per service, the job scheduler of the first application that enqueued
 * work; it is forgotten too, as a new process starts without it, so each test's application
 * enqueues its work on its own scheduler.
 */
public class DropEarlierAnswers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowBaseAPI.dropEarlierAnswers();
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }
}
