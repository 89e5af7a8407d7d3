// Stand-in for the Weex SDK (not served): render shows a plain view naming the page and listing its options;
// a page's script reaches the registered modules through callModule.
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WXSDKInstance {
    private Context mContext;
    private IWXRenderListener mRenderListener;
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /** The page view carries its instance as its tag, the way a page's script runs inside it. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        // Unlike Weex, which runs the template as the page's script, this stub only checks that
        // the template is not empty, then shows a TextView of the page name and its options sorted
        // by key; jsonInitData and flag are ignored.
        if (TextUtils.isEmpty(template)) {
            mRenderListener.onException(this, "-1", "empty template: " + pageName);
            return;
        }
        StringBuilder text = new StringBuilder(pageName);
        for (Map.Entry<String, Object> option : new TreeMap<>(options).entrySet()) {
            text.append('\n').append(option.getKey()).append(" = ").append(option.getValue());
        }
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTag(this);
        mRenderListener.onViewCreated(this, view);
        mRenderListener.onRenderSuccess(this, view.getWidth(), view.getHeight());
    }

    /** Calls a registered module's @JSMethod by name; the module is made once per instance. */
    public void callModule(String moduleName, String methodName, Object... args) throws Exception {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            module = WXSDKEngine.modules.get(moduleName).newInstance();
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                method.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
        for (WXModule module : mModules.values()) {
            module.onActivityResume();
        }
    }

    /**
     * Empty here, whereas Weex passes the pause on to the instance's modules.
     */
    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        mModules.clear();
    }

    public void destroy() {
        mModules.clear();
        mContext = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
