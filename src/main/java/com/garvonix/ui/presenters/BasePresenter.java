package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.ui.presenters.modules.BaseModule;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of presenters. The presenter talks to its view through viewer(), which returns the
 * bound viewer or, when none is bound, a no-op proxy of the viewer interface.
 */
public abstract class BasePresenter<V> {
    /**
     * Kept in the order added; each is updated before doUpdateView.
     */
    private List<BaseModule> modules = new ArrayList<>();

    // Weak reference used to avoid leaking the view from a screen when the presenter is used.
    private WeakReference<V> viewer;
    @NonNull
    private final Class<V> viewerClass;
    // V implementation used to be able to call viewer() even in situations where the real viewer is not available (i.e. not "bound").
    // This allows code sharing between methods expected to be executed once the viewer is bound (i.e. showX methods), and methods
    // that may be executed before or after being bound (i.e. updateView()), improving code encapsulation and reuse.
    private V mockViewer;

    public BasePresenter(@NonNull Class<V> viewerClass) {
        this.viewerClass = viewerClass;
    }

    /**
     * Links the presenter with the viewer and updates the view.
     */
    public void bindViewer(@Nullable V viewer) {
        if (viewer != null) {
            // V is erased at runtime, so the class is checked here to reject a wrong viewer at
            // bind time instead of at its first call.
            if (!this.viewerClass.isInstance(viewer)) {
                throw new ClassCastException("Received viewer of type " + viewer.getClass() +
                        ". Expected: " + this.viewerClass);
            }
            // A null argument leaves any existing binding in place.
            this.viewer = new WeakReference<>(viewer);
            updateView();
        }
    }

    /**
     * Unlinks the presenter from the viewer.
     */
    public void unbindViewer() {
        // After this, viewer() returns the no-op proxy.
        this.viewer = null;
    }

    /**
     * Initialize the work that needs to be done to make the presenter work.
     */
    public abstract void initialize();

    /**
     * Cleanup method. Tear down any pieces that the presenter uses (i.e. loaders).
     */
    public abstract void cleanup();

    /**
     * Returns the real viewer or a mock of it if the presenter is not bound. This allows code sharing
     * between methods expected to be executed once the viewer is bound (i.e showX(), hideX()), and
     * methods that may be executed before or after being bound (i.e. updateView()) improving code
     * encapsulation and reuse.
     */
    @NonNull
    protected final V viewer() {
        // The weak reference may be cleared by the GC without unbindViewer, so this can fall back
        // to the proxy at any time.
        V viewer = getRealViewer();
        if (viewer != null){
            return viewer;
        }
        return getMockViewer();
    }

    /**
     * True while a viewer is bound, so calls on viewer() reach a real view.
     */
    protected boolean setupDone() {
        return isViewBound();
    }

    public final boolean isViewBound(){
        return getRealViewer() != null;
    }

    /**
     * Get the real viewer, if it is still available. Will return null if the reference has been collected by the GC.
     */
    @Nullable
    private V getRealViewer() {
        return this.viewer == null ? null : this.viewer.get();
    }

    /**
     * Add a module. Any module that implements a subset of functionality of the presenter should
     * extend BaseModule and be added using this method.
     */
    protected final void addModule(@NonNull BaseModule module) {
        this.modules.add(module);
    }

    /**
     * Updates the view of every module while the viewer is bound. A module that fails is logged
     * and the remaining modules are still updated.
     */
    private void updateModulesView() {
        // Nothing is updated while unbound.
        if (isViewBound()) {
            for (BaseModule module : this.modules) {
                try {
                    module.updateView();
                } catch (RuntimeException e) {
                    // Caught per module so one failure does not stop the rest or doUpdateView.
                    RmdLog.logException(e);
                    Crash.assertError("Error while updating view for module " + module);
                }
            }
        }
    }

    /**
     * Updates the view, re-rendering it after a change. If you have many several pieces of data that
     * affect more than one view element, place that logic here.
     */
    public final void updateView() {
        updateModulesView();
        if (isViewBound()) {
            doUpdateView();
        }
    }

    protected abstract void doUpdateView();

    /**
     * Returns a dummy implementation of V that does nothing.
     * This is useful when we want to use code shared when the viewer is not available.
     */
    private synchronized V getMockViewer() {
        // Synchronized so concurrent callers share a single proxy.
        if (this.mockViewer == null) {
            this.mockViewer = makeMockViewer();
        }
        return this.mockViewer;
    }

    /**
     * Creates a Proxy implementation of V whose methods all do nothing and return null.
     */
    private V makeMockViewer(){
        final InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                // Every call returns null, so a viewer method with a primitive return type throws
                // NullPointerException when called through the proxy. Keep viewer methods void or
                // object-returning.
                return null;
            }
        };
        //noinspection unchecked
        return (V) Proxy.newProxyInstance(viewerClass.getClassLoader(), new Class[]{viewerClass}, handler);
    }
}
