package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

/**
 * Shows one module: the extra "sign", or else the first module in the settings. The module's
 * settings name its fragment class and arguments.
 */
public class ModuleLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the fragment manager brings the fragment back
        }
        String sign = getIntent().getStringExtra("sign");
        if (TextUtils.isEmpty(sign)) {
            sign = ConfigureUtils.getModuleSigns().get(0);
        }
        try {
            Fragment fragment = createFragment(ConfigureUtils.getModuleFragment(sign), ConfigureUtils.getModuleArgs(sign));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } catch (Exception e) {
            throw new IllegalStateException("cannot show module " + sign, e);
        }
    }

    /**
     * Through the fragment's static newInstance when it has one, whose parameters are filled from
     * the arguments of the same name (missing ones are null, false or 0); else the arguments are set.
     */
    private Fragment createFragment(String className, Bundle args) throws Exception {
        Class<?> cls = Class.forName(className);
        for (Method method : cls.getMethods()) {
            if (method.getName().equals("newInstance") && Modifier.isStatic(method.getModifiers())) {
                Parameter[] params = method.getParameters();
                Object[] values = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    Class<?> type = params[i].getType();
                    Object value = args.get(params[i].getName());
                    values[i] = value != null ? value : type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                }
                return (Fragment) method.invoke(null, values);
            }
        }
        Fragment fragment = (Fragment) cls.newInstance();
        fragment.setArguments(args);
        return fragment;
    }
}
