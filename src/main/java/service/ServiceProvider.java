/*
 * Only getters: a caller reaches each part of the host through one object but cannot swap any of
 * them.
 */
package service;

import android.content.Context;

import common.ServiceHelper;
import render.Renderer;

/**
 * Access to the parts of a service host.
 */
public interface ServiceProvider {
    Context getContext();

    ServiceHelper getHelper();

    ServiceState getState();

    Renderer getRenderer();

    Behavior getBehavior();
}
