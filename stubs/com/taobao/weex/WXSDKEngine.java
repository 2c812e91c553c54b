/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not rebuilt here. It keeps the
 * registration table the app fills and plays the engine host's part for script pages: it creates
 * a registered module or component for a page instance, calls a module's @JSMethod by name with
 * script arguments (converted to the parameter types with fastjson, as the engine does) and sets
 * a component's @WXComponentProp by name.
 */
package com.taobao.weex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static Application sApplication;

    public static void initialize(Application application) {
        sApplication = application;
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        check(name, moduleClass);
        try {
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException("Module " + moduleClass.getName() + " has no public no-arg constructor");
        }
        sModules.put(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        check(type, componentClass);
        try {
            componentClass.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class);
        } catch (NoSuchMethodException e) {
            throw new WXException("Component " + componentClass.getName() + " has no (WXSDKInstance, WXDomObject, WXVContainer) constructor");
        }
        sComponents.put(type, componentClass);
    }

    private static void check(String name, Class<?> clazz) throws WXException {
        if (name == null || name.isEmpty() || clazz == null || Modifier.isAbstract(clazz.getModifiers())) {
            throw new WXException("Bad registration: " + name + " -> " + clazz);
        }
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return sModules.get(name);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    /** The host creates a page's module by its registered name. */
    public static WXModule createModule(String name, WXSDKInstance instance) throws Exception {
        Class<? extends WXModule> clazz = sModules.get(name);
        if (clazz == null) {
            throw new WXException("No module registered as " + name);
        }
        WXModule module = clazz.newInstance();
        module.mWXSDKInstance = instance;
        return module;
    }

    /**
     * A script's call of a module method: arguments are converted to the parameter types, and a
     * method marked uiThread runs on the main thread.
     */
    public static Object callModuleMethod(WXModule module, String methodName, Object... args) throws Exception {
        Method method = null;
        for (Method m : module.getClass().getMethods()) {
            JSMethod annotation = m.getAnnotation(JSMethod.class);
            if (annotation != null && (m.getName().equals(methodName) || annotation.alias().equals(methodName))) {
                method = m;
            }
        }
        if (method == null) {
            throw new WXException("No @JSMethod " + methodName + " in " + module.getClass().getName());
        }
        Type[] types = method.getGenericParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = i < args.length ? args[i] : null;
            params[i] = arg instanceof JSCallback ? arg : TypeUtils.cast(arg, types[i], null);
        }
        Method target = method;
        FutureTask<Object> task = new FutureTask<>(() -> target.invoke(module, params));
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (!method.getAnnotation(JSMethod.class).uiThread() || onMain) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
            throw cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
        }
    }

    /** The host creates a component by its tag and makes its host view. */
    public static WXComponent createComponent(String type, WXSDKInstance instance) throws Exception {
        Class<? extends WXComponent> clazz = sComponents.get(type);
        if (clazz == null) {
            throw new WXException("No component registered as " + type);
        }
        Constructor<? extends WXComponent> constructor = clazz.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class);
        WXComponent component = constructor.newInstance(instance, new WXDomObject(), null);
        component.createView();
        return component;
    }

    /** Applies an attribute of the component's tag through its @WXComponentProp setter. */
    public static void setComponentProp(WXComponent component, String name, Object value) throws Exception {
        for (Method m : component.getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                m.invoke(component, new Object[]{TypeUtils.cast(value, m.getGenericParameterTypes()[0], null)});
                return;
            }
        }
        throw new WXException("No @WXComponentProp " + name + " in " + component.getClass().getName());
    }
}
