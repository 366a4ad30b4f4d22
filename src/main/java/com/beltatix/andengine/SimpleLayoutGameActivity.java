/*
 * Turns AndEngine's callback-based setup into three plain abstract steps. Each final override runs
 * the subclass step and reports it finished right away, so subclass work must complete before the
 * step returns.
 */
package com.beltatix.andengine;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.LayoutGameActivity;

public abstract class SimpleLayoutGameActivity  extends LayoutGameActivity {

    @Override
    public final void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        this.onCreateResources();
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public final void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        final Scene scene = this.onCreateScene();
        pOnCreateSceneCallback.onCreateSceneFinished(scene);
    }

    @Override
    public final void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // The scene argument is not passed on, so subclasses populate the scene they returned from
        // onCreateScene through their own reference.
        this.onPopulateScene();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    protected abstract void onPopulateScene();

}
